/*
 * Checks the Reports tab's paged list: the first page, loading more when the list is dragged up,
 * the "no more" footer, pull-to-refresh, the empty view, and a reload after returning from a
 * report's detail. Helpers drive it as a user would. openReports selects tab 2 and waits for the
 * first page, addReports puts older reports for student1 into the backend Store, drag sends a
 * synthetic finger drag, and pull drags down and then ends the spinner's animation by reflection.
 * rows leaves out footer views, and fragment finds the ReportFragment in order to read its page
 * state. The tests show pages of 10 rows.
 */
package com.torvivan.st.ui.main.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.api.report.Report;
import com.torvivan.st.ui.main.MainActivity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.time.Duration;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportListTest extends AppTestCase {

    /** Opens the reports tab of the main screen and waits for its first page. */
    public static ListView openReports(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tbly_bottom)).getTabAt(2).select();
        // Idling the main looper lets the tab's fragment attach before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.lv_report);
        // The adapter's count includes footer views (see rows), so this waits for more than a lone
        // footer.
        await("first page of reports", () -> list.getAdapter().getCount() > 1);
        return list;
    }

    /** Adds reports of student1 to the server, created before the seeded ones. */
    void addReports(int count) {
        Store store = mServer.store();
        synchronized (store) {
            for (int i = 0; i < count; i++) {
                Store.Report r = new Store.Report();
                // Ids start at 7000, so tests can remove just these reports with id >= 7000.
                r.id = 7000 + i;
                r.stu_id = 10001;
                r.stu_name = "张三";
                r.class_id = 33;
                r.kind = 2;
                r.content = "旧报告" + i;
                r.gain = "收获" + i;
                // Report i is created 30 days and i minutes before the store's now, so all of them
                // are older than the seeded reports, and 旧报告11 is the oldest of all.
                r.create_time = store.now() - 30L * 24 * 3600 * 1000 - i * 60000L;
                store.reports.add(r);
            }
        }
    }

    /** Drags a finger over the view from one height to another, as a user scrolls. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten moves, 100 ms apart, cover equal steps; from 10 to 910 each step is 90 pixels.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, toY, 0));
        // A second of idling runs the scroll, the fling and any posted loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Pulls the list down until the spinner shows. Robolectric has no draw pass, which is where the
     * spinner view learns that its animation ended, so that end is told to it as drawing would.
     */
    public static void pull(View swipe) {
        // A drag from top to bottom is a pull-down, which the next line expects to have started
        // refreshing.
        drag(swipe, 10, swipe.getHeight() - 10);
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            View spinner = null;
            for (int i = 0; i < ((ViewGroup) swipe).getChildCount(); i++) {
                if (((ViewGroup) swipe).getChildAt(i) instanceof ImageView) {
                    spinner = ((ViewGroup) swipe).getChildAt(i);
                }
            }
            // getDeclaredMethod looks only in the spinner's own class, not in its superclasses.
            Method end = spinner.getClass().getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            // A reflective failure fails the test instead of being passed on as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    public static int rows(ListView list) {
        // With a single footer, an adapter count of 11 gives 10 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    public static ReportFragment fragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment) {
                return (ReportFragment) f;
            }
        }
        // The test fails here if the report tab's fragment was never added.
        throw new AssertionError("no report tab");
    }

    @Test
    public void listPagesOnScrollAndRefreshesOnPull() {
        // 12 added and 2 seeded make 14 reports.
        addReports(12);
        MainActivity main = loginAs("student1", "123456");
        ListView list = openReports(main);
        assertEquals(10, rows(list));
        // The list is newest first, so a seeded report leads.
        assertEquals("今天参与了接口联调。", ((Report) list.getAdapter().getItem(0)).getContent());

        // The list's grandparent is the SwipeRefreshLayout that pull casts it to.
        View swipe = (View) list.getParent().getParent();
        // Dragging up from the bottom scrolls to the end, which asks for the next page.
        drag(swipe, list.getHeight() - 10, 10);
        // 14 rows are 10 from page one and the 4 left for page two.
        await("second page", () -> rows(list) == 14);
        assertEquals("旧报告11", ((Report) list.getAdapter().getItem(13)).getContent());
        TextView tip = (TextView) list.findViewById(R.id.tv_loading_tip);
        // At most ten more drags are made, until the footer says there is nothing more.
        for (int i = 0; i < 10 && !"没有更多了".equals(tip.getText().toString()); i++) {
            drag(swipe, list.getHeight() - 10, 10);
        }
        assertEquals("没有更多了", tip.getText().toString());

        synchronized (mServer.store()) {
            mServer.store().reports.removeIf(r -> r.id >= 7000);
        }
        // The list must be at its top for the pull-down to start a refresh.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(swipe);
        // Only the 2 seeded reports are left after the refresh.
        await("refreshed list", () -> rows(list) == 2);
    }

    @Test
    public void onlyAnEmptyRefreshShowsTheEmptyView() {
        // 9 added and 2 seeded make 11 reports, so page 2 would hold 1.
        addReports(9);
        MainActivity main = loginAs("student1", "123456");
        ListView list = openReports(main);
        View empty = main.findViewById(R.id.ev_report);
        View swipe = (View) list.getParent().getParent();
        // Page 2 of 11 reports comes back empty once one of them is gone.
        synchronized (mServer.store()) {
            // With one report gone, 10 are left and page 2 comes back empty.
            mServer.store().reports.removeIf(r -> r.id == 7008);
        }
        drag(swipe, list.getHeight() - 10, 10);
        await("load-more answered", () -> fragment(main).getCurrentPage() == 2);
        // An empty load-more page keeps the list visible and the 10 rows it has.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(10, rows(list));

        synchronized (mServer.store()) {
            // With no reports at all, the refresh answers empty and the empty view replaces the
            // list.
            mServer.store().reports.clear();
        }
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(swipe);
        await("empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void reloadingAfterTheDetailDropsTheSearchFilterOnLaterPages() {
        addReports(12);
        MainActivity main = loginAs("student1", "123456");
        ListView list = openReports(main);
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(main).getNextStartedActivity();
        // KIND 2 keeps only the kind-2 reports; the total of 12 means that none of the seeded
        // reports are kind 2.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("KIND", 2));
        await("monthly reports", () -> fragment(main).getTotalRow() == 12);

        list.performItemClick(null, 0, 0);
        // Returning from the detail with RESULT_OK reloads the list, and its total of 14 is the
        // whole list.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        await("whole list", () -> fragment(main).getTotalRow() == 14);
        // Loading more after the reload brings the remaining 4 rows, 14 in all, so the later page
        // is not filtered by kind.
        drag((View) list.getParent().getParent(), list.getHeight() - 10, 10);
        await("second page", () -> fragment(main).getCurrentPage() == 2);
        assertEquals(14, rows(list));
    }
}
