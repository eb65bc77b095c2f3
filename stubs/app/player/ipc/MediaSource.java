// Stand-in for the Baidu CyberPlayer remote player's media source parcel.
package app.player.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaSource implements Parcelable {
    public String url;

    public MediaSource(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<MediaSource> CREATOR = new Creator<MediaSource>() {
        @Override
        public MediaSource createFromParcel(Parcel in) {
            return new MediaSource(in.readString());
        }

        @Override
        public MediaSource[] newArray(int size) {
            return new MediaSource[size];
        }
    };
}
