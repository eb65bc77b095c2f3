package com.obbevel.mygold.permission;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

@Keep
public class RequestPermissionModel implements Parcelable {
    public String permissionName;
    /**
     * 权限引导标题
     */
    public String permissionTipsTitle;
    /**
     * 权限引导说明
     */
    public String permissionTipsDesc;
    /**
     * 权限引导图片资源
     */
    @DrawableRes
    public int imageResourceId;

    public RequestPermissionModel(String permissionName, String permissionTipsTitle, String permissionTipsDesc, @DrawableRes int imageResourceId) {
        this.permissionName = permissionName;
        this.permissionTipsTitle = permissionTipsTitle;
        this.permissionTipsDesc = permissionTipsDesc;
        this.imageResourceId = imageResourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        permissionName = in.readString();
        permissionTipsTitle = in.readString();
        permissionTipsDesc = in.readString();
        imageResourceId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permissionName);
        dest.writeString(permissionTipsTitle);
        dest.writeString(permissionTipsDesc);
        dest.writeInt(imageResourceId);
    }

    public RequestPermissionModel(Parcel in) {
        permissionName = in.readString();
        permissionTipsTitle = in.readString();
        permissionTipsDesc = in.readString();
        imageResourceId = in.readInt();
    }

    public static final Creator<RequestPermissionModel> CREATOR = new Creator<RequestPermissionModel>() {
        @Override
        public RequestPermissionModel createFromParcel(Parcel in) {
            return new RequestPermissionModel(in);
        }

        @Override
        public RequestPermissionModel[] newArray(int size) {
            return new RequestPermissionModel[size];
        }
    };
}
