/*
 * A series entry that can also be an ad slot. The int constructor sets its list position.
 */
package com.app.data.model;

public class NMSeriesModel extends BaseNativeModel {
    public static final Creator<NMSeriesModel> CREATOR = new JsonCreator<>(NMSeriesModel.class);
    public int numSeason;

    public NMSeriesModel() {
    }

    public NMSeriesModel(int order) {
        this.order = order;
    }
}
