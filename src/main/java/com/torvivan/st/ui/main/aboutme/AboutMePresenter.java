/*
 * Adds no members of its own, so it only inherits BasePresenter's behavior.
 */
package com.torvivan.st.ui.main.aboutme;

import com.torvivan.st.base.mvp.BasePresenter;

public class AboutMePresenter extends BasePresenter {
}
