package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance) ad SDK's manager, as TTAdSdk hands it out.
 */
public interface TTAdManager {
    String getSDKVersion();
}
