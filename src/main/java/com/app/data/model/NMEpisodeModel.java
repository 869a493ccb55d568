/*
 * An episode with its play links. convertToMovieModel copies id, name, image, description and date
 * into a new NMVideoModel flagged isEpisode, which shares the same links list rather than a copy.
 */
package com.app.data.model;

import java.util.ArrayList;

public class NMEpisodeModel extends BaseModel {
    public ArrayList<LinkModel> links;

    public NMVideoModel convertToMovieModel(NMSeasonModel season) {
        NMVideoModel model = new NMVideoModel();
        model.setId(getId());
        model.setName(getName());
        model.setImg(getImg());
        model.des = des;
        model.createdAt = createdAt;
        model.links = links;
        model.isEpisode = true;
        return model;
    }
}
