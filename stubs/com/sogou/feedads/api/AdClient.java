package com.sogou.feedads.api;

/**
 * Stand-in for the Sogou ad SDK, which no registry here serves: only what YmSdk reads of it, so that
 * the SDK's probe finds it. It shows no ads.
 */
public class AdClient {
}
