/*
 * Holds the details of an available app update (version, download URL, file and patch sizes,
 * description) and carries them between Android components as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package com.torvivan.st.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateAppInfoVo implements Parcelable {


    private Integer id;

    private String versionCode;

    private String appUrl;

    private long fileSize;

    private long patchSize;

    private String versionDesc;

    /**
     * Android looks up this static CREATOR field by name when unparceling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<UpdateAppInfoVo> CREATOR = new Creator<UpdateAppInfoVo>() {
        @Override
        public UpdateAppInfoVo createFromParcel(Parcel in) {
            return new UpdateAppInfoVo(in);
        }

        @Override
        public UpdateAppInfoVo[] newArray(int size) {
            return new UpdateAppInfoVo[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    /**
     * Reads must follow writeToParcel exactly, taking strings and longs in the order written, or
     * later values are misread.
     */
    protected UpdateAppInfoVo(Parcel in) {
        versionCode = in.readString();
        appUrl = in.readString();
        fileSize = in.readLong();
        patchSize = in.readLong();
        versionDesc = in.readString();
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(versionCode);
        parcel.writeString(appUrl);
        parcel.writeLong(fileSize);
        parcel.writeLong(patchSize);
        parcel.writeString(versionDesc);
    }

}
