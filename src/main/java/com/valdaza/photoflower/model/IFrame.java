package com.valdaza.photoflower.model; // SKELETON
import android.os.Parcel; import android.os.Parcelable;
public class IFrame implements Parcelable { public IFrame(String path, String thumb) {} public String getPath() { return null; } public String getThumb() { return null; }
public int describeContents() { return 0; } public void writeToParcel(Parcel d, int f) {} }
