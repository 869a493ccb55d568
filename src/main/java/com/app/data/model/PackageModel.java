/*
 * A saved package as the app uses it: server uri, key, certificate hash and version. isM3u is an
 * int flag, and the share text is the uri.
 */
package com.app.data.model;

import android.content.Context;

public class PackageModel extends BaseModel {
    public static final Creator<PackageModel> CREATOR = new JsonCreator<>(PackageModel.class);
    public String uri;
    public String apiKey;
    public String sha1;
    public int versionCode;
    public int isM3u;

    public int isM3u() {
        return isM3u;
    }

    @Override
    public String getShareStr(Context mContext) {
        return uri;
    }
}
