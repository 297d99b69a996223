package com.valderia.activityComm;

/**
 * Keeps the device info that the SDK hands it at start-up.
 */
public class ActivityCommManager {
    private static final ActivityCommManager INSTANCE = new ActivityCommManager();

    private String deviceInfo;

    public static ActivityCommManager getInstance() {
        return INSTANCE;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }
}
