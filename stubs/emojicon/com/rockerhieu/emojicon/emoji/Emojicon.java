// Stand-in for the emojicon library (small working replacement): one emoji as text, Parcelable so pages of them go into a Bundle.
package com.rockerhieu.emojicon.emoji;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the emoji text, whereas the library's Emojicon also carries an icon resource and a
 * char value.
 */
public class Emojicon implements Parcelable {

    public static final Creator<Emojicon> CREATOR = new Creator<Emojicon>() {
        @Override
        public Emojicon createFromParcel(Parcel in) {
            return new Emojicon(in.readString());
        }

        @Override
        public Emojicon[] newArray(int size) {
            return new Emojicon[size];
        }
    };

    private final String mEmoji;

    private Emojicon(String emoji) {
        mEmoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public static Emojicon fromChar(char ch) {
        return new Emojicon(Character.toString(ch));
    }

    public String getEmoji() {
        return mEmoji;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmoji);
    }
}
