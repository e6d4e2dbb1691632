/*
 * Holds an app's name, URL, image and banner strings, and lets Android pass it between components
 * as a Parcelable. writeToParcel and CREATOR must use the same field order, because a Parcel is
 * read back by position.
 */
package com.velradex.velradex.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppList implements Parcelable {
    public String appName;
    public String appUrl;
    public String appImage;
    public String banner;


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(appUrl);
        dest.writeString(appImage);
        dest.writeString(banner);

    }

    public static final Parcelable.Creator<AppList> CREATOR = new Parcelable.Creator<AppList>() {
        @Override
        public AppList createFromParcel(Parcel in) {
            AppList appList = new AppList();
            appList.appName = in.readString();
            appList.appUrl = in.readString();
            appList.appImage = in.readString();
            appList.banner = in.readString();
            return appList;
        }

        @Override
        public AppList[] newArray(int size) {
            return new AppList[size];
        }
    };


}
