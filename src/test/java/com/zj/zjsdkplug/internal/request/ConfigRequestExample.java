/*
 * Sends both config requests for real and prints each outcome. The latch of two is counted down
 * once per callback, on success or failure, so the test waits until both have answered or 60
 * seconds pass.
 */
package com.zj.zjsdkplug.internal.request;

import com.zj.zjsdkplug.internal.config.ConfigManager;
import com.zj.zjsdkplug.internal.network.callback.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The README's example: sets the app id, sends a JsonConfigRequest and a PositionRequest, and
 * prints what each callback got.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRequestExample {
    @Test
    public void sendBoth() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(2);
        ConfigManager.getInstance().setAppId("demo-app");
        new JsonConfigRequest(printer("JsonConfigRequest", done));
        new PositionRequest("demo-position", printer("PositionRequest", done));
        // The result of await is not checked, so a timeout still lets the test end quietly.
        done.await(60, TimeUnit.SECONDS);
    }

    private static <T> ResponseCallback<T> printer(String name, CountDownLatch done) {
        return new ResponseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                System.out.println(name + " succeeded: " + data);
                done.countDown();
            }

            @Override
            public void onFailure(Exception error) {
                // RemoteRequest wraps the last try's exception as the cause, so printing it shows
                // why the final attempt failed.
                System.out.println(name + " failed: " + error + (error.getCause() == null ? "" : ", caused by " + error.getCause()));
                done.countDown();
            }
        };
    }
}
