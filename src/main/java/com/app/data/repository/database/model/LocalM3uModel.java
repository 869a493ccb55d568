package com.app.data.repository.database.model;

/**
 * A row of the m3u_movies table: one playlist entry of the package bundleId.
 */
public class LocalM3uModel {
    public long id;
    public String name;
    public String img;
    public String uri;
    public String groupTitle;
    public long duration;
    public long bundleId;
    public String createdDate;
}
