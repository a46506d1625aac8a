package com.qq.e.comm.pi;

/** Stand-in for the ad service's ad data (see GDTADManager): 2 is a video ad. */
public interface AdData {
    int getAdPatternType();
}
