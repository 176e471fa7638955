/*
 * Carries one leaderboard row (rank, image address, name, class and time) as a Parcelable so it
 * can travel in Intents or Bundles. writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.torvivan.st.ui.billboard.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class BillboardItem implements Parcelable {

    private int BillTop;//排行榜用户名次

    private String Billurl;//头像地址

    private String Billname;//排行榜用户姓名

    private String Billclass;//班级信息

    private int AverageTime;//常务标准 用时

    public BillboardItem() {
    }


    public String getBillurl() {
        return Billurl;
    }

    public void setBillurl(String billurl) {
        Billurl = billurl;
    }

    public String getBillname() {
        return Billname;
    }

    public void setBillname(String billname) {
        Billname = billname;
    }

    public String getBillclass() {
        return Billclass;
    }

    public void setBillclass(String billclass) {
        Billclass = billclass;
    }

    public int getAverageTime() {
        return AverageTime;
    }

    public void setAverageTime(int averageTime) {
        AverageTime = averageTime;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes rank, address, name, class, then time. The Parcel constructor reads them back in
        // exactly this order, so adding or reordering a field here needs the same change there, or
        // values land in the wrong fields.
        dest.writeInt(this.BillTop);
        dest.writeString(this.Billurl);
        dest.writeString(this.Billname);
        dest.writeString(this.Billclass);
        dest.writeInt(this.AverageTime);

    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<BillboardItem> CREATOR = new Parcelable.Creator<BillboardItem>() {
        @Override
        public BillboardItem createFromParcel(Parcel source) {
            return new BillboardItem(source);
        }

        @Override
        public BillboardItem[] newArray(int size) {
            return new BillboardItem[size];
        }
    };

    protected BillboardItem(Parcel in) {

        this.BillTop = in.readInt();
        this.Billurl = in.readString();
        this.Billname = in.readString();
        this.Billclass = in.readString();
        this.AverageTime = in.readInt();
    }

    public int getBillTop() {
        return BillTop;
    }

    public void setBillTop(int billTop) {
        BillTop = billTop;
    }
}
