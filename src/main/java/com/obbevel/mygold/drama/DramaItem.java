/*
 * Holds one drama entry for lists, dialogs and event reports. It is filled field by field, from a
 * DJXDrama, or back out of a Parcel. writeToParcel and the Parcel constructor walk the same fixed
 * field order, so the two must change together. list is written as a nested typed list and read
 * back through CREATOR, so child entries round-trip the same way.
 */
package com.obbevel.mygold.drama;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.sdk.nov.api.model.NovStory;

import androidx.annotation.Keep;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.obbevel.mygold.drama.model.DramaNextModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class DramaItem implements Parcelable {
    public String id;
    public String src;//来源，比如tt
    public String title = "";//标题
    public String lookNum;
    public String introduce;//简介 说明
    public String coverImgUrl;//封面图片
    public int status = 0;//状态：0完结，其他为更新中
    public int totalOfEpisodes;//总集数
    public String type;//剧本类型
    public String scriptAuthor;
    public String scriptAuthorId;
    public String scriptName;
    public String classifyId;
    public String duration = "";//视频时长
    public String originalVideoUrl = "";//原始视频url
    public boolean itemViewLock = true;
    /**
     * Transient and left out of the parcel, so it is null on any copy rebuilt from a Parcel; the
     * same holds for next and itemType.
     */
    public transient NovStory novStory;

    public int rewardPd;
    public String statusDesc;
    public String col3Desc;
    public String reward;
    public String reward2;
    public String rewardDesc;
    /**
     * Stays -1 until a caller sets a position, and toMap then sends the text -1.
     */
    public int pos = -1;
    public String time;
    public int current;
    public String scene;
    public boolean itemFilling;
    public String videoProgress;
    public boolean isCard;

    public boolean hasLoadSuccessFromSdk = false;
    public String icpNo = "";
    public boolean history;

    public String style;

    /**
     * Child entries, carried through the parcel as a typed list, so each child is itself
     * serialized by this class.
     */
    public List<DramaItem> list;

    public DramaNextModel next;

    public String itemType;

    public DramaItem(){
    }

    /**
     * Every value becomes a String: ints go through concatenation, so pos 3 becomes "3", and null
     * string fields are stored as null entries. scene is sent twice, under scene and under refer.
     */
    public Map<String, String> toMap() {
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        m.put("title", title);
        m.put("pos", pos + "");
        m.put("duration", duration);
        m.put("src", src);
        m.put("scene", scene);
        m.put("refer", scene);
        m.put("total", totalOfEpisodes+"");
        m.put("progress", videoProgress);
        return m;
    }

    @Override
    public String toString() {
        // Prints only five fields, so two items can look alike here while differing elsewhere.
        return "DramaItem{" +
                "id='" + id + '\'' +
                ", src='" + src + '\'' +
                ", title='" + title + '\'' +
                ", coverImgUrl='" + coverImgUrl + '\'' +
                ", hasLoadSuccessFromSdk=" + hasLoadSuccessFromSdk +
                '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes, including scriptName before scriptAuthor;
     * each boolean comes back from one byte, and any nonzero byte means true.
     */
    public DramaItem(Parcel in) {
        id = in.readString();
        src = in.readString();
        title = in.readString();
        lookNum = in.readString();
        introduce = in.readString();
        coverImgUrl = in.readString();
        status = in.readInt();
        totalOfEpisodes = in.readInt();
        type = in.readString();
        scriptName = in.readString();
        scriptAuthor = in.readString();
        scriptAuthorId = in.readString();
        classifyId = in.readString();
        duration = in.readString();
        originalVideoUrl = in.readString();
        itemViewLock = in.readByte() != 0;
        rewardPd = in.readInt();
        statusDesc = in.readString();
        col3Desc = in.readString();
        reward = in.readString();
        reward2 = in.readString();
        rewardDesc = in.readString();
        pos = in.readInt();
        time = in.readString();
        current = in.readInt();
        scene = in.readString();
        itemFilling = in.readByte() != 0;
        videoProgress = in.readString();
        isCard = in.readByte() != 0;
        hasLoadSuccessFromSdk = in.readByte() != 0;
        icpNo = in.readString();
        history = in.readByte() != 0;
        style = in.readString();
        // Gives null when a null list was written, so callers cannot assume list is set after
        // unparcelling.
        list = in.createTypedArrayList(DramaItem.CREATOR);
    }

    /**
     * Copies the displayed fields from the SDK model. The numeric id becomes a string by
     * concatenation, src is fixed to tt, and every other field keeps its default, such as pos -1
     * and itemViewLock true.
     */
    public DramaItem(DJXDrama drama){
        this.id = drama.id + "";
        this.src = "tt";
        this.title = drama.title;
        this.introduce = drama.desc;
        this.coverImgUrl = drama.coverImage;
        this.status = drama.status;
        this.totalOfEpisodes = drama.total;
        this.type = drama.type;
        this.scriptAuthor = drama.scriptAuthor;
        this.scriptName = drama.scriptName;
    }

    public static final Creator<DramaItem> CREATOR = new Creator<DramaItem>() {
        @Override
        public DramaItem createFromParcel(Parcel in) {
            return new DramaItem(in);
        }

        @Override
        public DramaItem[] newArray(int size) {
            return new DramaItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the wire format; adding, removing or reordering a write needs
        // the matching change in the Parcel constructor, or every later field is misread.
        parcel.writeString(id);
        parcel.writeString(src);
        parcel.writeString(title);
        parcel.writeString(lookNum);
        parcel.writeString(introduce);
        parcel.writeString(coverImgUrl);
        parcel.writeInt(status);
        parcel.writeInt(totalOfEpisodes);
        parcel.writeString(type);
        parcel.writeString(scriptName);
        parcel.writeString(scriptAuthor);
        parcel.writeString(scriptAuthorId);
        parcel.writeString(classifyId);
        parcel.writeString(duration);
        parcel.writeString(originalVideoUrl);
        parcel.writeByte((byte) (itemViewLock ? 1 : 0));
        parcel.writeInt(rewardPd);
        parcel.writeString(statusDesc);
        parcel.writeString(col3Desc);
        parcel.writeString(reward);
        parcel.writeString(reward2);
        parcel.writeString(rewardDesc);
        parcel.writeInt(pos);
        parcel.writeString(time);
        parcel.writeInt(current);
        parcel.writeString(scene);
        parcel.writeByte((byte) (itemFilling ? 1 : 0));
        parcel.writeString(videoProgress);
        parcel.writeByte((byte) (isCard ? 1 : 0));
        parcel.writeByte((byte) (hasLoadSuccessFromSdk ? 1 : 0));
        parcel.writeString(icpNo);
        parcel.writeByte((byte) (history ? 1 : 0));
        parcel.writeString(style);
        parcel.writeTypedList(list);
    }
}
