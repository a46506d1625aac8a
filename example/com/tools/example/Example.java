/*
 * Runs the module host from a console inside a Robolectric test. It sets up one Activity and one
 * Host on the widget folder, then feeds each non-blank input line to Host.call. A failing line is
 * printed and the session goes on, so one bad call never ends it.
 */
package com.tools.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example, under Robolectric: an Activity is the window, example/widget the widget folder.
 * It reads one call a line from standard input, "module.method {json}", prints each answer with
 * its module and method, and at the end of the input lets the main looper run out.
 * Started by example/run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void session() throws Exception {
        Host host = new Host(Robolectric.setupActivity(Activity.class), new File("example/widget"),
                (call, answer) -> System.out.println(call + " " + answer));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            try {
                host.call(line);
            } catch (InvocationTargetException e) {
                System.out.println(line + " failed: " + e.getCause());
            } catch (Exception e) {
                System.out.println(line + " failed: " + e);
            }
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Running tasks can post new ones, so the loop repeats until the shadow looper gives a
        // zero duration as the time of its next scheduled task.
        while (!looper.getNextScheduledTaskTime().isZero()) {
            looper.runToEndOfTasks();
        }
    }
}
