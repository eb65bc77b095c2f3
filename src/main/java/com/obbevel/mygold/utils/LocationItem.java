package com.obbevel.mygold.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Last known position, kept in MMKV.
 */
public class LocationItem implements Parcelable {
    public double Latitude;
    public double Longitude;

    public LocationItem() {
    }

    protected LocationItem(Parcel in) {
        Latitude = in.readDouble();
        Longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationItem> CREATOR = new Creator<LocationItem>() {
        @Override
        public LocationItem createFromParcel(Parcel in) {
            return new LocationItem(in);
        }

        @Override
        public LocationItem[] newArray(int size) {
            return new LocationItem[size];
        }
    };
}
