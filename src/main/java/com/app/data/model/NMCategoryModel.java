/*
 * A genre entry with a display color and selection state. CREATOR reads it back from a Parcel
 * string with Gson.
 */
package com.app.data.model;

public class NMCategoryModel extends BaseModel {
    public static final Creator<NMCategoryModel> CREATOR = new JsonCreator<>(NMCategoryModel.class);
    public int genreColor;
    public boolean isSelected;

    public NMCategoryModel() {
    }

    public NMCategoryModel(long id, String name) {
        setId(id);
        setName(name);
    }
}
