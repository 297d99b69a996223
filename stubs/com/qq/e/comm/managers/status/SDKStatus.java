package com.qq.e.comm.managers.status;

/**
 * Stand-in for the Tencent GDT ad SDK, which no registry here serves: only what YmSdk reads of it, so that
 * the SDK's probe finds it. It shows no ads.
 */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "stub";
    }
}
