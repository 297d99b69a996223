package com.sigmob.windad;

/**
 * Stand-in for the Sigmob ad SDK, which no registry here serves: only what YmSdk reads of it, so that
 * the SDK's probe finds it. It shows no ads.
 */
public class WindAds {
    public static String getVersion() {
        return "stub";
    }
}
