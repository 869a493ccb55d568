/*
 * Base for entities whose identity is their numeric id: equals and hashCode both rest on getId,
 * while image and name storage are left to subclasses.
 */
package com.app.domain.entity;

import android.content.Context;

public abstract class BaseEntity implements AppEntity {

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BaseEntity) {
            BaseEntity other = (BaseEntity) obj;
            // An id of 0 equals nothing, not even the same object, and two different BaseEntity
            // subclasses with the same nonzero id are equal.
            return getId() != 0 && getId() == other.getId();
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The id alone, as in equals.
        return Long.valueOf(getId()).hashCode();
    }

    public abstract String getImg();

    public abstract long getId();

    public abstract void setImg(String img);

    public abstract void setName(String name);

    public abstract void setId(long id);

    public abstract String getName();

    public String getShareStr(Context mContext) {
        return null;
    }

    /**
     * urlHost is ignored here, so the artwork is just the image.
     */
    public String getArtWork(String urlHost) {
        return getImg();
    }
}
