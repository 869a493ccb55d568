/*
 * A season with its series name and episode count.
 */
package com.app.data.model;

public class NMSeasonModel extends BaseModel {
    public static final Creator<NMSeasonModel> CREATOR = new JsonCreator<>(NMSeasonModel.class);
    public String series;
    public int numEpisode;
}
