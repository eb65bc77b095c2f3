/*
 * Holds the story unlock settings: the prompt text, the position where unlocking starts and the
 * chapter interval. It lets them cross Android component boundaries as a Parcelable.
 */
package com.obbevel.mygold.story;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class StoryConfigModel implements Parcelable {

    public String storyLockText;
    public int unlockStartPosition;

    //小说章节的间隔
    public int unlockInterval;

    public StoryConfigModel() {

    }

    /**
     * Fills the fields that the no-argument constructor leaves as null and zero, setting a fixed
     * prompt, start position 1 and interval 0.
     */
    public void defaultConfig() {
        storyLockText = "点击观看视频解锁当前章节";
        unlockStartPosition = 1;
        unlockInterval = 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes a string, then two ints. The Parcel constructor reads them in this same order, so
        // any reordering or added field here must be mirrored there.
        dest.writeString(storyLockText);
        dest.writeInt(unlockStartPosition);
        dest.writeInt(unlockInterval);
    }

    public static final Creator<StoryConfigModel> CREATOR = new Creator<StoryConfigModel>() {
        @Override
        public StoryConfigModel createFromParcel(Parcel source) {
            return new StoryConfigModel(source);
        }

        @Override
        public StoryConfigModel[] newArray(int size) {
            return new StoryConfigModel[size];
        }
    };

    public StoryConfigModel(Parcel in) {
        storyLockText = in.readString();
        unlockStartPosition = in.readInt();
        unlockInterval = in.readInt();
    }
}
