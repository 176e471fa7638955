/*
 * Starts a single-fragment screen for searching places: getIntent packs the current city into the
 * launching intent, and onCreateFragment reads it back and hands it to the search fragment, which
 * does the searching and returns the chosen place.
 */
package com.torvivan.st.ui.setting.map.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.R;
import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class LocationSearchActivity extends SingleFragmentActivity {

    private static String CURRENT_CITY = "currentCity";

    public static Intent getIntent(Context context, String currentCity) {
        Intent intent = new Intent();
        intent.putExtra(CURRENT_CITY,currentCity);
        intent.setClass(context, LocationSearchActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected Fragment onCreateFragment() {
        // getStringExtra gives null when the intent carries no city, and the fragment then
        // receives a null city.
        String currentCity = getIntent().getStringExtra(CURRENT_CITY);
        return LocationSearchFragment.newInstance(currentCity);
    }

    @Override
    protected void setUpPresenters() {

    }
}
