/*
 * Common fields of the content models. Id, name and image back the BaseEntity accessors, while
 * des, createdAt and strDate are plain data. Sharing a model yields its name, which PackageModel
 * overrides with its uri.
 */
package com.app.data.model;

import android.content.Context;

import com.app.domain.entity.BaseEntity;

public class BaseModel extends BaseEntity {
    private long id;
    private String name;
    private String img;
    public String des;
    public String createdAt;
    private String strDate;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getImg() {
        return img;
    }

    @Override
    public void setImg(String img) {
        this.img = img;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    /**
     * The share text is just the name, so it is null when no name is set.
     */
    @Override
    public String getShareStr(Context mContext) {
        return name;
    }
}
