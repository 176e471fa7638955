/*
 * Parcelable progress record for a download: a progress value, the bytes received so far and the
 * total size. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them (int, long, long), and CREATOR lets the framework rebuild the object from a Parcel.
 */
package com.torvivan.st.base.net.downloader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载进度，随广播 "message_progress" 发出
 */
public class Download implements Parcelable {

    private int progress;
    private long currentFileSize;
    private long totalFileSize;

    public Download() {
    }

    /**
     * The read order must match writeToParcel. If one order changes without the other, every field
     * after the change is read from the wrong bytes.
     */
    protected Download(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readLong();
        totalFileSize = in.readLong();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    @Override
    public int describeContents() {
        // This returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeLong(currentFileSize);
        dest.writeLong(totalFileSize);
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
