/*
 * Offers seven check-in distance options, from 100 metres to 3 kilometres, in a SelectorFragment,
 * and sets the screen title and the prompt shown above the list.
 */
package com.torvivan.st.ui.setting.selector;

import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;
import com.torvivan.st.ui.common.OnSelectorsSaveListener;
import com.torvivan.st.ui.common.SelectorFragment;
import com.torvivan.st.ui.common.adapter.SelectorItem;

import java.util.ArrayList;
import java.util.List;

public class DistanceSettingActivity extends SingleFragmentActivity implements OnSelectorsSaveListener{

    @Override
    protected Fragment onCreateFragment() {
        // The array order is the display order, and every item starts unselected, so no earlier
        // choice is shown as selected.
        String[] distanceStrs = { "100米", "300米", "500米", "900米", "1千米", "2千米", "3千米"};
        ArrayList<SelectorItem> distances = new ArrayList<>();
        for (int i = 0; i < distanceStrs.length; i++) {
            SelectorItem item = new SelectorItem();
            item.setSelectorName(distanceStrs[i]);
            item.setSelected(false);
            distances.add(item);
        }
        setTextTitle("打卡设置");
        // The prompt and items go to the fragment with a true flag, while the work-day screen
        // passes false.
        return SelectorFragment.newInstance("请选择打卡距离范围：",distances,true);
    }

    @Override
    public void onSelectorsSaved(List<SelectorItem> items) {
    }

    @Override
    protected void setUpPresenters() {
    }
}
