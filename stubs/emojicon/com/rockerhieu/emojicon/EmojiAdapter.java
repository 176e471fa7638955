// Stand-in for the emojicon library (small working replacement): grid adapter showing each emoji as text.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {

    /**
     * useSystemDefault has no effect: every emoji is drawn by the system font.
     */
    public EmojiAdapter(Context context, Emojicon[] data, boolean useSystemDefault) {
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        view.setText(getItem(position).getEmoji());
        return view;
    }
}
