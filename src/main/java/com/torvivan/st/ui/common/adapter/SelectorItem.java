/*
 * A selectable entry, made of a name and a selected flag, that can be written to a Parcel so lists
 * of it can travel in a fragment's argument Bundle.
 */
package com.torvivan.st.ui.common.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectorItem implements Parcelable {
    private String selectorName;
    private boolean isSelected;

    public String getSelectorName() {
        return selectorName;
    }

    public void setSelectorName(String selectorName) {
        this.selectorName = selectorName;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.selectorName);
        // The flag is stored as one byte, 1 for true and 0 for false; the Parcel constructor must
        // read the fields in this same order.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public SelectorItem() {
    }

    protected SelectorItem(Parcel in) {
        this.selectorName = in.readString();
        // Any nonzero byte reads back as selected.
        this.isSelected = in.readByte() != 0;
    }

    /**
     * The platform uses this to rebuild items when the list is read back from a Bundle.
     */
    public static final Creator<SelectorItem> CREATOR = new Creator<SelectorItem>() {
        @Override
        public SelectorItem createFromParcel(Parcel source) {
            return new SelectorItem(source);
        }

        @Override
        public SelectorItem[] newArray(int size) {
            return new SelectorItem[size];
        }
    };
}
