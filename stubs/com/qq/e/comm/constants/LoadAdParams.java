package com.qq.e.comm.constants;

/** Stand-in for the ad service's request extras (see GDTADManager); only the service reads them. */
public class LoadAdParams {
    public void setFlowSourceId(int flowSourceId) {
    }

    public void setWXAppId(String wxAppId) {
    }
}
