/*
 * Parcelable holder for a phone string and a long lastStartTime, so it can be passed through
 * Intents or Bundles. writeToParcel, the Parcel constructor and readFromParcel all keep the same
 * order: the string first, then the long.
 */
package com.obbevel.kdvideo.my;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class BindPhoneModel implements Parcelable {
    public String phoneString;
    public long lastStartTime;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneString);
        dest.writeLong(this.lastStartTime);
    }

    /**
     * Refills an existing instance and must read in the same order writeToParcel wrote; otherwise
     * the values come back misaligned.
     */
    public void readFromParcel(Parcel source) {
        this.phoneString = source.readString();
        this.lastStartTime = source.readLong();
    }

    public BindPhoneModel() {
    }

    public BindPhoneModel(Parcel in) {
        this.phoneString = in.readString();
        this.lastStartTime = in.readLong();
    }

    /**
     * The Android framework looks up this field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<BindPhoneModel> CREATOR = new Creator<BindPhoneModel>() {
        @Override
        public BindPhoneModel createFromParcel(Parcel source) {
            return new BindPhoneModel(source);
        }

        @Override
        public BindPhoneModel[] newArray(int size) {
            return new BindPhoneModel[size];
        }
    };
}
