/*
 * Robolectric test of report search by kind and date. addReport seeds extra reports for student
 * 10001, each with a kind and an age in days. The test fills the search screen's kind chooser and
 * date picker and passes the result back to MainActivity. It then checks that a second page loaded
 * by dragging keeps the filter, and that pulling down to refresh returns the unfiltered list.
 */
package com.torvivan.st.ui.report.search;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.api.report.Report;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.widget.input.InputItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Store;

import static com.torvivan.st.ui.main.report.ReportListTest.drag;
import static com.torvivan.st.ui.main.report.ReportListTest.fragment;
import static com.torvivan.st.ui.main.report.ReportListTest.openReports;
import static com.torvivan.st.ui.main.report.ReportListTest.pull;
import static com.torvivan.st.ui.main.report.ReportListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchReportTest extends AppTestCase {

    private void addReport(int id, int kind, int daysAgo) {
        Store store = mServer.store();
        synchronized (store) {
            Store.Report r = new Store.Report();
            r.id = id;
            r.stu_id = 10001;
            r.stu_name = "张三";
            r.class_id = 33;
            r.kind = kind;
            r.content = "报告" + id;
            r.gain = "收获" + id;
            // The age is converted to milliseconds in long arithmetic (the 24L), so daysAgo = 1
            // gives 86,400,000 ms before the store's clock.
            r.create_time = store.now() - daysAgo * 24L * 3600 * 1000;
            store.reports.add(r);
        }
    }

    @Test
    public void searchByKindAndDateShowsTheMatchingReportsOnEveryPage() {
        // Only the eleven 7100-series reports and one seeded report match later. Report 7001 is
        // three days old and 7002 has kind 2, so both are excluded.
        addReport(7001, 0, 3);
        addReport(7002, 2, 1);
        for (int i = 0; i < 11; i++) {
            addReport(7100 + i, 0, 1);
        }
        MainActivity main = loginAs("student1", "123456");
        ListView list = openReports(main);
        // Pages hold ten rows, so 2 seeded + 13 added reports make more than one page.
        assertEquals(10, rows(list));

        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchReportActivity search = follow(SearchReportActivity.class);
        click(search, R.id.if_type_select);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the kind that every row is later asserted to carry, kind 0.
        shadowOf(chooser).clickOnItem(0);
        // The chooser's click listener runs on the main looper, so it must be idled before the
        // field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("日报", ((InputItem) search.findViewById(R.id.if_type_select)).getInputText().toString());

        click(search, R.id.if_date_select);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // DatePickerDialog months are zero-based, as Calendar's are; the expected text below adds
        // 1 for display.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String date = String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH));
        assertEquals(date, ((InputItem) search.findViewById(R.id.if_date_select)).getInputText().toString());

        click(search, R.id.submit_search);
        assertTrue(search.isFinishing());
        // The result intent carries the chosen filter back to the list.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        await("search result", () -> rows(list) == 10);
        // Later pages keep the filter.
        View swipe = (View) list.getParent().getParent();
        // Dragging from near the bottom to the top asks for the next page.
        drag(swipe, list.getHeight() - 10, 10);
        await("second page", () -> rows(list) == 12);
        boolean seeded = false;
        for (int i = 0; i < 12; i++) {
            Report report = (Report) list.getAdapter().getItem(i);
            assertEquals(0, report.getKind());
            // This makes sure the filter also matches a report seeded before the test, not only
            // those added here.
            seeded |= report.getContent().equals("今天参与了接口联调。");
        }
        assertTrue(seeded);

        // Pulling down drops the filter.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(swipe);
        // The unfiltered total is 15: two seeded reports plus the 13 added.
        await("whole list", () -> rows(list) == 10 && fragment(main).getTotalRow() == 15);
    }
}
