/*
 * The home screen's sections, each a list that may be null.
 */
package com.app.data.model;

import java.util.ArrayList;
import java.util.Arrays;

public class NMHomeModel {
    public ArrayList<NMVideoModel> featuredMovies;
    public ArrayList<NMVideoModel> newestMovies;
    public ArrayList<NMSeriesModel> series;
    public ArrayList<NMCategoryModel> genres;
    public ArrayList<NMVideoModel> editorChoices;

    /**
     * Lets go of the native ads held by the rows.
     */
    public void onDestroy() {
        // genres is left out because NMCategoryModel is not a BaseNativeModel, and null sections
        // are skipped. Clearing each row's ad object and view drops the references this model held
        // to them.
        for (ArrayList<? extends BaseNativeModel> list : Arrays.<ArrayList<? extends BaseNativeModel>>asList(featuredMovies, newestMovies, series, editorChoices)) {
            if (list == null) continue;
            for (BaseNativeModel model : list) {
                model.setNativeAd(null);
                model.setNativeAdsView(null);
            }
        }
    }
}
