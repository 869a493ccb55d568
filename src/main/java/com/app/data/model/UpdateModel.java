package com.app.data.model;

/**
 * packageName is the app the update server points to; another one than the running app means an
 * update is due, found at linkApp.
 */
public class UpdateModel {
    public String packageName;
    public String linkApp;

    public boolean isNeedUpdateApp(String packageName) {
        return this.packageName != null && !this.packageName.isEmpty() && !this.packageName.equals(packageName);
    }
}
