/*
 * Holds an immutable pair of path strings and makes it Parcelable so it can be put in a Parcel:
 * writeToParcel writes path then thumb, and the Parcel constructor reads them back in that same
 * order.
 */
package com.valdaza.photoflower.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A frame: the full image (path) and its thumbnail (thumb), both PNG files of the same name.
 */
public class IFrame implements Parcelable {

    private final String path;
    private final String thumb;

    public IFrame(String path, String thumb) {
        this.path = path;
        this.thumb = thumb;
    }

    /**
     * Must read in the order writeToParcel writes; swapping the two reads would swap path and
     * thumb.
     */
    protected IFrame(Parcel in) {
        path = in.readString();
        thumb = in.readString();
    }

    public String getPath() {
        return path;
    }

    public String getThumb() {
        return thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumb);
    }

    public static final Creator<IFrame> CREATOR = new Creator<IFrame>() {
        @Override
        public IFrame createFromParcel(Parcel in) {
            return new IFrame(in);
        }

        @Override
        public IFrame[] newArray(int size) {
            return new IFrame[size];
        }
    };
}
