package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance) ad SDK, which no registry here serves: only what YmSdk reads of it, so that
 * the SDK's probe finds it. It shows no ads.
 */
public class TTAdSdk {
    public static TTAdManager getAdManager() {
        return () -> "stub";
    }
}
