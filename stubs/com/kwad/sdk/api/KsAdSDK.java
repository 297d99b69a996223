package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK, which no registry here serves: only what YmSdk reads of it, so that
 * the SDK's probe finds it. It shows no ads.
 */
public class KsAdSDK {
    public static String getSDKVersion() {
        return "stub";
    }
}
