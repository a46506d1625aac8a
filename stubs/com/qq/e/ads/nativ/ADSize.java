package com.qq.e.ads.nativ;

/** Stand-in for the ad service's ad size (see GDTADManager), in dp: -1 is the full width, -2 an automatic height. */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
