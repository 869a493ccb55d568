/*
 * Makes entities Parcelable by writing their Gson JSON as one string, which JsonCreator reads back
 * into the given class. Fields Gson skips, such as transient ones, do not survive, and the result
 * is a new object.
 */
package com.app.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Entities travel in a Bundle as their JSON.
 */
public interface AppEntity extends Parcelable {

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    final class JsonCreator<T> implements Parcelable.Creator<T> {
        private final Class<T> type;

        public JsonCreator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), type);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(int size) {
            // Arrays are built by reflection because a generic T[] cannot be created directly.
            return (T[]) Array.newInstance(type, size);
        }
    }
}
