/*
 * Carries a from string and a changeWx flag between Android components as a Parcelable.
 * writeToParcel, the Parcel constructor and readFromParcel must all keep the same field order: the
 * string first, then one byte for the flag.
 */
package com.obbevel.mygold.my;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class WxStateModel implements Parcelable {
    public String from;
    public boolean changeWx;

    public WxStateModel(String from, boolean changeWx) {
        this.from = from;
        this.changeWx = changeWx;
    }

    public WxStateModel() {

    }

    /**
     * Reads fields in the order writeToParcel wrote them. Any nonzero byte counts as true, so the
     * 1 written for true comes back as true.
     */
    public WxStateModel(Parcel in) {
        from = in.readString();
        changeWx = in.readByte() != 0;
    }

    /**
     * Used by the Parcelable machinery to rebuild instances through the Parcel constructor.
     */
    public static final Creator<WxStateModel> CREATOR = new Creator<WxStateModel>() {
        @Override
        public WxStateModel createFromParcel(Parcel in) {
            return new WxStateModel(in);
        }

        @Override
        public WxStateModel[] newArray(int size) {
            return new WxStateModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeByte((byte) (changeWx ? 1 : 0));
    }

    /**
     * Overwrites this instance's fields in place. The parcel must be positioned at data that
     * writeToParcel wrote.
     */
    public void readFromParcel(@NonNull Parcel parcel) {
        from = parcel.readString();
        changeWx = parcel.readByte() != 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "WxStateModel{" +
                "from='" + from + '\'' +
                ", changeWx=" + changeWx +
                '}';
    }
}
