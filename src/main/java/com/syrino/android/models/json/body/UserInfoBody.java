/*
 * Describes the device and app to the server, gathering every value in field initializers when the
 * object is created. It records the installation UUID, package name, version code, model,
 * Bluetooth name, a phone-or-tablet guess from screen size, OS version and time-zone name. The
 * private helpers run during initialization, before any constructor body.
 */
package com.syrino.android.models.json.body;

import android.bluetooth.BluetoothAdapter;
import android.content.res.Configuration;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.utils.Log;

import java.util.TimeZone;

public class UserInfoBody
{
    @SerializedName("idfv") public String deviceUuid = MBApplication.getConfig().getUuid();
    @SerializedName("app_name") public String appName = MBApplication.getContext().getPackageName();
    @SerializedName("app_version") public String appVersion = MBApplication.getVersionCode();
    @SerializedName("device_model") public String deviceModel = Build.MODEL;
    @SerializedName("device_name") public String deviceName = getDeviceName();
    @SerializedName("device_type") public String deviceType = getDeviceType();
    /**
     * Set to null explicitly, so Gson leaves it out unless it is configured to serialize nulls.
     */
    @SerializedName("device_token") public String deviceToken = null;
    @SerializedName("os_name") public String osName = "Android";
    /**
     * On Android this property holds the Linux kernel version, not the Android release number.
     */
    @SerializedName("os_version") public String osVersion = System.getProperty("os.version");
    @SerializedName("time_zone") public String timeZone = TimeZone.getDefault().getDisplayName();

    private String getDeviceType()
    {
        // Keeps only the size bits of screenLayout; large and xlarge pass the comparison and give
        // tablet, while small and normal give phone.
        int screenLayout = MBApplication.getResource().getConfiguration().screenLayout &
                   Configuration.SCREENLAYOUT_SIZE_MASK;

        // Large screens and above are treated as tablets
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    private String getDeviceName()
    {
        String deviceName = "";

        // Any failure, including getDefaultAdapter returning null on a device without Bluetooth,
        // is logged and leaves the empty name.
        try {
            BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
            deviceName = myDevice.getName();
        } catch (Exception e) {
            Log.w(UserInfoBody.class.getSimpleName(), e);
        }
        return deviceName;
    }
}
