/*
 * Builds one horizontal row in code from two styleable attributes. The row holds an optional icon,
 * a title that takes all spare width, and a fixed grey ">" arrow.
 */
package com.torvivan.st.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.utils.DensityUtils;

/**
 * "我的"页面的一行：图标(app:itemIcon)、标题(app:itemName)和右侧箭头
 */
public class AboutMeItem extends LinearLayout {

    public AboutMeItem(Context context) {
        // The shorter constructors chain to the three-argument one, so every creation path builds
        // the same children.
        this(context, null);
    }

    public AboutMeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutMeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 15 dp side padding is reused as the gap between the icon and the title.
        int padding = DensityUtils.dip2px(context, 15);
        setPadding(padding, 0, padding, 0);

        // Attributes missing from the layout give a null drawable and a null title string.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TorvivanCustomView);
        Drawable iconDrawable = typedArray.getDrawable(R.styleable.TorvivanCustomView_itemIcon);
        // Without itemIcon no icon view is added, so the title starts right after the left
        // padding.
        if (iconDrawable != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(iconDrawable);
            int iconSize = DensityUtils.dip2px(context, 22);
            LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
            iconParams.rightMargin = padding;
            addView(icon, iconParams);
        }

        TextView title = new TextView(context);
        title.setText(typedArray.getString(R.styleable.TorvivanCustomView_itemName));
        // Recycled only after both attributes have been read, since the TypedArray must not be
        // used afterwards.
        typedArray.recycle();
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 gives the title all the remaining width, which pushes the arrow to
        // the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.LTGRAY);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(arrow);
    }
}
