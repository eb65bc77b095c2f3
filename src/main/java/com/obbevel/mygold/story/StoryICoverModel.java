/*
 * Carries a story id and a cover resource id through a Parcel. writeToParcel and the parcel
 * constructor use the same order, string then int, and must stay matched; CREATOR rebuilds
 * instances through that constructor.
 */
package com.obbevel.mygold.story;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class StoryICoverModel implements Parcelable {
    public String storyId;
    public int coverResId;

    public StoryICoverModel(Parcel parcel) {
        storyId = parcel.readString();
        coverResId = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(storyId);
        parcel.writeInt(coverResId);
    }

    public static final Creator<StoryICoverModel> CREATOR = new Creator<StoryICoverModel>() {
        @Override
        public StoryICoverModel createFromParcel(Parcel parcel) {
            return new StoryICoverModel(parcel);
        }

        @Override
        public StoryICoverModel[] newArray(int i) {
            return new StoryICoverModel[i];
        }
    };
}
