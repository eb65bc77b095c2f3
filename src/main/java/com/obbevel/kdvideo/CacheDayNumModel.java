/*
 * A Parcelable pair made of the timestamp of the last video view and today's click count. CREATOR
 * rebuilds it through the Parcel constructor, and the public no-arg constructor leaves both fields
 * at zero.
 */
package com.obbevel.kdvideo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CacheDayNumModel implements Parcelable {
    public long lastTime; //上次看视频的时间戳
    public int num;       //今天点击的次数

    public static final Creator<CacheDayNumModel> CREATOR = new Creator<CacheDayNumModel>() {
        @Override
        public CacheDayNumModel createFromParcel(Parcel in) {
            return new CacheDayNumModel(in);
        }

        @Override
        public CacheDayNumModel[] newArray(int size) {
            return new CacheDayNumModel[size];
        }
    };

    public CacheDayNumModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lastTime);
        dest.writeInt(num);
    }

    /**
     * Reads the long and then the int, in the same order writeToParcel wrote them. Reordering
     * either side would swap bytes between the two fields.
     */
    public CacheDayNumModel(Parcel in) {
        lastTime = in.readLong();
        num = in.readInt();
    }
}
