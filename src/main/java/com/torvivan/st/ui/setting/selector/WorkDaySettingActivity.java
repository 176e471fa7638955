/*
 * Lets the user mark work days. getIntent sends the stored choices as an int array, and
 * onCreateFragment turns it into seven weekday items for a SelectorFragment. onSelectorsSaved
 * returns the edited items as RESPONSE_WORK_DAY with RESULT_OK and closes the screen.
 */
package com.torvivan.st.ui.setting.selector;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;
import com.torvivan.st.ui.common.OnSelectorsSaveListener;
import com.torvivan.st.ui.common.SelectorFragment;
import com.torvivan.st.ui.common.adapter.SelectorItem;

import java.util.ArrayList;
import java.util.List;

public class WorkDaySettingActivity extends SingleFragmentActivity implements OnSelectorsSaveListener {
    /**
     * One key carries the incoming int array and the other carries the returned item list.
     */
    public static final String GET_WORK_DAY = "get work day";
    public static final String RESPONSE_WORK_DAY = "response work day";

    /**
     * recordWorkDay holds one flag per day, Monday first, where 1 means selected; null is allowed.
     */
    public static Intent getIntent(Context context, int[] recordWorkDay) {
        Intent intent = new Intent();
        intent.putExtra(GET_WORK_DAY,recordWorkDay);
        intent.setClass(context, WorkDaySettingActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        String[] weekDayNames = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};
        int[] recordWorkDay = getIntent().getIntArrayExtra(GET_WORK_DAY);
        ArrayList<SelectorItem> weekDays = new ArrayList<>();
        for (int i = 0; i < weekDayNames.length; i++) {
            SelectorItem item = new SelectorItem();
            item.setSelectorName(weekDayNames[i]);
            // With no array, every item keeps SelectorItem's default state. Otherwise the array
            // must hold at least seven entries, because it is indexed by day, and any value other
            // than 1 counts as unselected. Example: {1,1,1,1,1,0,0} selects Monday to Friday.
            if(recordWorkDay != null){
                if(recordWorkDay[i] == 1){
                    item.setSelected(true);
                }else{
                    item.setSelected(false);
                }
            }
            weekDays.add(item);
        }
        setTextTitle("工作日设置");
        return SelectorFragment.newInstance("请选择你的工作日：", weekDays, false);
    }

    @Override
    protected void setUpPresenters() {
    }

    @Override
    public void onSelectorsSaved(List<SelectorItem> items) {
        Intent intent = new Intent();
        // The cast requires the saved list to be an ArrayList. The caller gets every item,
        // selected or not, as SelectorItems rather than the int flags it sent.
        intent.putParcelableArrayListExtra(RESPONSE_WORK_DAY, (ArrayList) items);
        setResult(RESULT_OK,intent);
        finish();
    }
}
