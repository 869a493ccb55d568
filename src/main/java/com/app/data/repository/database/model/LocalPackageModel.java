/*
 * Mirror of a packages row. resetData puts every field back to 0 or null, and toString leaves out
 * the key and hash.
 */
package com.app.data.repository.database.model;

/**
 * A row of the packages table.
 */
public class LocalPackageModel {
    public long id;
    public String name;
    public String uri;
    public String apiKey;
    public String sha1;
    public int isM3u;
    public int versionCode;

    public void resetData() {
        id = 0;
        name = null;
        uri = null;
        apiKey = null;
        sha1 = null;
        isM3u = 0;
        versionCode = 0;
    }

    @Override
    public String toString() {
        return "LocalPackageModel{name=" + name + ", uri=" + uri + ", isM3u=" + isM3u + "}";
    }
}
