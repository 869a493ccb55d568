// Stand-in for Facebook Audience Network's AdSettings (com.facebook.ads).
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceId) {
    }
}
