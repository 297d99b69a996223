/*
 * Tests YmSdk.init under Robolectric: the ids it settles on, the app and device info it records,
 * the user agent it stores later, the cache it prunes and the old settings it copies into SpStore.
 * init is expected to ignore later calls once initialized is set, so each test clears that flag
 * first. restart clears it again to act like a new start of the app whose store survives.
 */
package com.valderia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valderia.activityComm.ActivityCommManager;
import com.valderia.store.SpStore;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class YmSdkTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        YmSdk.initialized = false;
    }

    /** A later start of the app: the store's data stays, the process's fields are new. */
    private static void restart(String appId, String rewardAppId) {
        YmSdk.initialized = false;
        YmSdk.init(YmSdk.getAppContext(), appId, rewardAppId, false);
    }

    /**
     * Polls every 50 ms up to 100 times, about five seconds, for work done on the background
     * thread, then fails if it still has not happened.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void initSetsIdsAppInfoDeviceInfoAndInstallTime() {
        // With no reward id given and none stored, the default 8098 is expected, and the app id is
        // also written to last_appid for later starts.
        YmSdk.init(app, "app-1", null, false);
        assertEquals("8098", YmSdk.rewardAppId);
        assertEquals("app-1", YmSdk.appId);
        assertEquals("com.pelsalio", YmSdk.packageName);
        assertEquals(1, YmSdk.versionCode);
        assertEquals("1.0", YmSdk.versionName);
        assertEquals("PelsaLio", YmSdk.appLabel);
        assertTrue(ActivityCommManager.getInstance().getDeviceInfo().contains("Android"));
        assertTrue(YmSdk.layoutAvailable);
        assertTrue(SpStore.getLong("app_install_time", 0L) > 0);
        assertEquals("app-1", SpStore.getString("last_appid", null));
        assertTrue(YmSdk.initialized);
    }

    @Test
    public void rewardIdComesFromArgumentThenStoreThenDefaultAndANewOneClearsTheStore() {
        YmSdk.init(app, "app-1", "r1", false);
        assertEquals("r1", YmSdk.rewardAppId);
        // A restart with no ids keeps both stored ones. A new reward id is expected to clear the
        // store, so the stored app id is gone and only the new reward id is kept.
        restart(null, null);
        assertEquals("r1", YmSdk.rewardAppId);
        assertEquals("app-1", YmSdk.appId);
        restart(null, "r2");
        assertEquals("r2", YmSdk.rewardAppId);
        assertNull(YmSdk.appId);
        assertEquals("r2", SpStore.getString("last_reward_appid", null));
    }

    @Test
    public void secondInitIsIgnored() {
        YmSdk.init(app, "app-1", "r1", false);
        YmSdk.init(app, "app-2", "r2", false);
        assertEquals("app-1", YmSdk.appId);
        assertEquals("r1", YmSdk.rewardAppId);
    }

    @Test
    public void adSdksAndX5AreDetected() throws Exception {
        YmSdk.init(app, null, null, false);
        JSONArray sdks = new JSONArray(YmSdk.sdkVersionsJson);
        assertEquals(7, sdks.length());
        assertEquals("sigmobsdk", sdks.getJSONObject(0).getString("s"));
        assertEquals("kssdk", sdks.getJSONObject(6).getString("s"));
        assertTrue(YmSdk.tbsPresent);
        assertEquals("44286", YmSdk.tbsSdkVersion);
    }

    @Test
    public void userAgentIsStoredTwoSecondsAfterInitAndReadAtTheNextStart() {
        YmSdk.userAgent = null;
        YmSdk.init(app, null, null, false);
        // Advancing the main looper to 1999 ms must not yet store the user agent; one more
        // millisecond reaches the two-second point.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertNull(SpStore.getString("user_agent", null));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        String stored = SpStore.getString("user_agent", null);
        assertFalse(stored.isEmpty());
        // Clearing the field before restart proves the value comes back from the store, not from
        // memory.
        YmSdk.userAgent = null;
        restart(null, null);
        assertEquals(stored, YmSdk.userAgent);
    }

    @Test
    public void cachePathIsStableAndOldFilesGoWhileFoldersStay() throws Exception {
        YmSdk.init(app, null, null, false);
        String path = YmSdk.getCachePath("https://example.org/a");
        assertEquals(path, YmSdk.getCachePath("https://example.org/a"));
        assertNotEquals(path, YmSdk.getCachePath("https://example.org/b"));
        assertEquals(SpStore.getCacheDir(), new File(path).getParent());

        File folder = new File(SpStore.getCacheDir(), "pages");
        folder.mkdirs();
        File old = new File(folder, "old");
        File fresh = new File(path);
        old.createNewFile();
        fresh.createNewFile();
        // 31 days is 2,678,400,000 ms, past the int range, so the long literal keeps it from
        // overflowing.
        long days31 = 31L * 24 * 3600 * 1000;
        old.setLastModified(System.currentTimeMillis() - days31);
        // The folder is aged too, to show that the pruning on restart removes only old files while
        // old folders stay.
        folder.setLastModified(System.currentTimeMillis() - days31);
        restart(null, null);
        await(() -> !old.exists());
        assertTrue(fresh.exists());
        assertTrue(folder.isDirectory());
    }

    @Test
    public void oldSettingsAreCopiedIntoTheStoreOnTheBackgroundThread() throws Exception {
        app.getSharedPreferences("ibkad_config", Context.MODE_PRIVATE).edit()
                .putString("city", "Hangzhou").putInt("count", 3).putBoolean("vip", true).commit();
        YmSdk.init(app, null, null, false);
        // Waits for the migration flag because the copy runs off the calling thread. The int comes
        // back through getLong because the store keeps every value as text.
        await(() -> SpStore.getBoolean("pref_migrate_to_db", false));
        assertEquals("Hangzhou", SpStore.getString("city", null));
        assertEquals(3L, SpStore.getLong("count", 0L));
        assertTrue(SpStore.getBoolean("vip", false));
    }
}
