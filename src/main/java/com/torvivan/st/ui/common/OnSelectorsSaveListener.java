/*
 * Callback through which a selector hands its item list back when saved.
 */
package com.torvivan.st.ui.common;

import com.torvivan.st.ui.common.adapter.SelectorItem;

import java.util.List;

public interface OnSelectorsSaveListener {
    void onSelectorsSaved(List<SelectorItem> selectorList);
}
