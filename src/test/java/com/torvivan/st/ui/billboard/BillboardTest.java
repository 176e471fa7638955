/*
 * Fills the test backend with a known set of attendance records for this month and logs in as
 * student1. It then checks the billboard screen's diligent and late rankings and switches to a
 * month with no records. Rows are read through the list adapter as "rank name class count"
 * strings, and each asynchronous refresh is awaited before asserting.
 */
package com.torvivan.st.ui.billboard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Class rankings (diligent, late) per month, from the Attendance tab's menu. */
public class BillboardTest extends AppTestCase {

    /** Replaces the class's records by days of this month: {stuId, day, on result, off result}. */
    private void records(long[]... days) {
        synchronized (mServer.store()) {
            List<Store.Record> records = mServer.store().records;
            records.clear();
            for (long[] d : days) {
                Store.Record r = new Store.Record();
                // Every record gets class 33 and an id counting up from 90000, one record per
                // array given.
                r.id = 90000L + records.size();
                r.stu_id = d[0];
                r.class_id = 33L;
                // Day numbers become ISO dates of the current month, so no record falls in any
                // other month.
                r.attend_date = YearMonth.now().atDay((int) d[1]).toString();
                r.on_result_type = (int) d[2];
                r.off_result_type = (int) d[3];
                records.add(r);
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows as "rank name class count". */
    private static List<String> rows(BillboardActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_rank);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built new from the adapter, whatever is scrolled into view.
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.tv_rank) + " " + text(row, R.id.tv_name) + " " + text(row, R.id.tv_class)
                    + " " + text(row, R.id.tv_count));
        }
        return rows;
    }

    @Test
    public void diligentAndLateTopListsWithMonthChooser() {
        // Traced against the asserts below. 10003 has three records with both results 1, and 10001
        // and 10004 one each, giving diligent counts of 3, 1 and 1. 10004 has two records with on
        // result 2 and 10001 has one, giving late counts of 2 and 1.
        records(new long[]{10003, 1, 1, 1}, new long[]{10003, 2, 1, 1}, new long[]{10003, 3, 1, 1},
                new long[]{10001, 1, 1, 1}, new long[]{10001, 2, 2, 1},
                new long[]{10004, 1, 2, 1}, new long[]{10004, 2, 2, 2}, new long[]{10004, 3, 1, 1});
        MainActivity main = loginAs("student1", "123456");
        shadowOf(main).clickMenuItem(R.id.action_billboard);
        BillboardActivity screen = follow(BillboardActivity.class);
        View root = screen.getWindow().getDecorView();
        int month = YearMonth.now().getMonthValue();
        // The header shows the logged-in user's name.
        assertEquals("张三", text(root, R.id.tv_user_name));
        assertEquals(month + "月勤奋榜前十名", text(root, R.id.tv_top_10_tip));
        await("diligent list", () -> rows(screen).size() == 3);
        assertEquals("[1 王芳 软件技术1班 3次, 2 张三 软件技术1班 1次, 3 赵磊 软件技术1班 1次]", rows(screen).toString());

        click(screen, R.id.tv_late);
        await("late list", () -> rows(screen).size() == 2);
        assertEquals("[1 赵磊 软件技术1班 2次, 2 张三 软件技术1班 1次]", rows(screen).toString());
        assertEquals(month + "月迟到榜前十名", text(root, R.id.tv_top_10_tip));

        // A month without records: the late list empties and says so.
        int other = month > 1 ? month - 1 : month + 1;
        click(screen, R.id.tv_date);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser's checked position is the current month number minus one.
        assertEquals(month - 1, chooser.getListView().getCheckedItemPosition());
        shadowOf(chooser).clickOnItem(other - 1);
        // The late list is still selected, so its empty result is what shows the toast.
        await("empty month", () -> rows(screen).isEmpty());
        assertEquals("当前没有记录！！", ShadowToast.getTextOfLatestToast());
        assertEquals(other + "月迟到榜前十名", text(root, R.id.tv_top_10_tip));
        assertEquals(String.format("%d年%02d月", YearMonth.now().getYear(), other), text(root, R.id.tv_date));
        // Clearing old toasts makes the next await wait for a toast from the diligent query
        // instead of finding the earlier one.
        ShadowToast.reset();
        click(screen, R.id.tv_diligent);
        await("empty diligent list", () -> "当前没有记录！！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(other + "月勤奋榜前十名", text(root, R.id.tv_top_10_tip));
    }
}
