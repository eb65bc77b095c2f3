/*
 * Parcelable message that names a page and carries up to six string parameters and an autoClose
 * flag. Constructors set page and the first zero to four parameters. param1 to param4 default to
 * empty strings, param5 and param6 to null, and autoClose to false. writeToParcel and the Parcel
 * constructor handle the same eight values in the same order, which keeps unparceling aligned.
 */
package com.obbevel.mygold.message;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GotoPageMessage implements Parcelable {
    public String page;
    /**
     * These empty defaults hold only for constructed objects; after a parcel round trip the fields
     * hold whatever was written, including null.
     */
    public String param1 = "";
    public String param2 = "";
    public String param3 = "";
    public String param4 = "";
    /**
     * No constructor sets param5 or param6, so they stay null unless assigned directly.
     */
    public String param5;
    public String param6;
    /**
     * Stored in the parcel as one byte, 1 for true and 0 for false.
     */
    public boolean autoClose;

    public GotoPageMessage(String page) {
        this.page = page;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public String getPage() {
        return page;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Must match the Parcel constructor field for field; a field added on only one side shifts
        // every later read.
        dest.writeString(page);
        dest.writeString(param1);
        dest.writeString(param2);
        dest.writeString(param3);
        dest.writeString(param4);
        dest.writeString(param5);
        dest.writeString(param6);
        dest.writeByte((byte) (autoClose ? 1 : 0));
    }

    public static final Creator<GotoPageMessage> CREATOR = new Creator<GotoPageMessage>() {
        @Override
        public GotoPageMessage createFromParcel(Parcel in) {
            return new GotoPageMessage(in);
        }

        @Override
        public GotoPageMessage[] newArray(int size) {
            return new GotoPageMessage[size];
        }
    };

    public GotoPageMessage(Parcel in) {
        page = in.readString();
        param1 = in.readString();
        param2 = in.readString();
        param3 = in.readString();
        param4 = in.readString();
        param5 = in.readString();
        param6 = in.readString();
        // Any nonzero byte reads back as true.
        autoClose = in.readByte() != 0;
    }
    /**
     * Parameters not passed here keep their field defaults: empty for param2 to param4 and null
     * for param5 and param6.
     */
    public GotoPageMessage(String page, String param1) {
        this.page = page;
        this.param1 = param1;
    }
    public GotoPageMessage(String page, String param1, String param2) {
        this.page = page;
        this.param1 = param1;
        this.param2 = param2;
    }

    public GotoPageMessage(String page, String param1, String param2, String param3) {
        this.page = page;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    public GotoPageMessage(String page, String param1, String param2, String param3, String param4) {
        this.page = page;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }
}
