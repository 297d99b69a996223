package com.analytics.sdk.client;

/**
 * Stand-in for the com.analytics ad SDK, which no registry here serves: only what YmSdk reads of it, so that
 * the SDK's probe finds it. It shows no ads.
 */
public class AdRequest {
    public static String getSdkVersion() {
        return "stub";
    }
}
