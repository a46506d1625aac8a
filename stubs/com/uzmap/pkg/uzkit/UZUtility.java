package com.uzmap.pkg.uzkit;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the engine's utility class. */
public class UZUtility {
    public static InputStream guessInputStream(String path) throws IOException {
        return new FileInputStream(path);
    }
}
