package com.valderia.utils;

import android.content.Context;

import com.valderia.store.SpStore;

import java.io.File;

/**
 * Prepares the app's side of the SDK on the background thread: the SDK's cache folder under the
 * app's cache folder, where getCachePath names its files.
 */
public class AppInitializer {
    public static void init(Context context) {
        new File(SpStore.getCacheDir()).mkdirs();
    }
}
