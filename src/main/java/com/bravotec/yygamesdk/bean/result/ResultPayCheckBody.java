/*
 * Carries the pay check's changePayUrl through a Parcel. writeToParcel and CREATOR move that one
 * string, and a null written reads back as null.
 */
package com.bravotec.yygamesdk.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An empty changePayUrl means the local cashier; otherwise the pay runs on that web page.
 */
public class ResultPayCheckBody implements Parcelable {
    private String changePayUrl;

    public String getChangePayUrl() { return changePayUrl; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(changePayUrl);
    }

    public static final Creator<ResultPayCheckBody> CREATOR = new Creator<ResultPayCheckBody>() {
        @Override
        public ResultPayCheckBody createFromParcel(Parcel in) {
            // Filled directly on the private field, since the class has no setter; the read order
            // must match writeToParcel.
            ResultPayCheckBody body = new ResultPayCheckBody();
            body.changePayUrl = in.readString();
            return body;
        }

        @Override
        public ResultPayCheckBody[] newArray(int size) { return new ResultPayCheckBody[size]; }
    };
}
