/*
 * A movie or episode item with genres, a favorite flag and play links. The int constructor creates
 * a positioned entry.
 */
package com.app.data.model;

import java.util.ArrayList;

public class NMVideoModel extends BaseNativeModel {
    public static final Creator<NMVideoModel> CREATOR = new JsonCreator<>(NMVideoModel.class);
    public String genres;
    public boolean isFavorite;
    public boolean isEpisode;
    public ArrayList<LinkModel> links;

    public NMVideoModel() {
    }

    public NMVideoModel(int order) {
        this.order = order;
    }

    /**
     * The first link in the language suffix; with no suffix, the first link.
     */
    public LinkModel getLinkModel(String suffix) {
        if (links != null) {
            for (LinkModel link : links) {
                // When no link has that language, or links is null, the result is null.
                if (suffix == null || suffix.equals(link.lan)) return link;
            }
        }
        return null;
    }
}
