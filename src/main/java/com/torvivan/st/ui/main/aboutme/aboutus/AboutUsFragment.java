/*
 * Builds a fixed screen whose only changing content is the build's version name from BuildConfig,
 * shown after a fixed label.
 */
package com.torvivan.st.ui.main.aboutme.aboutus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvivan.st.BuildConfig;
import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsFragment extends BaseFragment {
    public static AboutUsFragment newInstance(String param1, String param2) {
        // Both arguments are unused: the screen shows only fixed information.
        return new AboutUsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // It is inflated with attachToRoot false because the fragment manager adds the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView tvVersion = (TextView) view.findViewById(R.id.tv_app_version);
        tvVersion.setText("版本号：" + BuildConfig.VERSION_NAME);
        return view;
    }
}
