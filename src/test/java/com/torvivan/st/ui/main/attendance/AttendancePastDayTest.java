/*
 * Checks that choosing an earlier day in the Attendance tab's calendar popup shows that day's sign
 * record, and that future days and days with no record answer with a toast instead. pick drives
 * the popup only through synthetic taps. It opens the popup from the date label, steps month by
 * month towards the target by tapping the top-left or top-right cell, then taps the day's cell,
 * which it places from the weekday of the month's first day. Both tests set the server clock to
 * 08:00 today and log in as student1 before picking.
 */
package com.torvivan.st.ui.main.attendance;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.utils.ResourceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;

import static com.torvivan.st.ui.main.attendance.AttendanceSignTest.text;
import static com.torvivan.st.ui.main.attendance.AttendanceSignTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A past day through the calendar picker on the Attendance tab. */
public class AttendancePastDayTest extends AppTestCase {

    /** Opens the calendar from the date label and taps the given day, as a user would. */
    private static void pick(MainActivity main, LocalDate day) {
        click(main, R.id.tv_current_selected_time);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View picker = popup.getContentView().findViewById(R.id.picker);
        // Only the label's first seven characters are parsed as a year-month, so the label must
        // begin with an ISO date of the form yyyy-MM.
        YearMonth shown = YearMonth.parse(text(main, R.id.tv_current_selected_time).substring(0, 7));
        // Each tap on column 0 of row 0 is counted as exactly one month back, and column 6 as one
        // month forward, so the loops stop once the counted month equals the target's.
        for (; shown.isAfter(YearMonth.from(day)); shown = shown.minusMonths(1)) tap(picker, 0, 0);
        for (; shown.isBefore(YearMonth.from(day)); shown = shown.plusMonths(1)) tap(picker, 6, 0);
        // This is the day's position in a Sunday-first grid: getValue gives Monday 1 to Sunday 7,
        // and % 7 turns Sunday into 0. If the 1st is a Wednesday (3), the 10th gets 3 + 9 = 12.
        int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // Day rows are taken to start at row 2 of the grid, so index 12 lands in column 5, row 3.
        tap(picker, index % 7, 2 + index / 7);
    }

    /** Taps the middle of a cell of the picker's 7 x 8 grid. */
    private static void tap(View picker, int col, int row) {
        // This is the centre of a cell in a grid of 7 equal columns and 8 equal rows; with a width
        // of 700, column 5 gives x = 100 * 5.5 = 550.
        float x = picker.getWidth() / 7f * (col + 0.5f), y = picker.getHeight() / 8f * (row + 0.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and point, with no move in between, reach the picker
        // as a single tap.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pickingAPastDayShowsThatDaysRecord() {
        // 08:00 is before the 09:00 start asserted below, so today has no sign-in yet.
        mServer.setNow(today(8, 0));
        MainActivity main = loginAs("student1", "123456");
        LocalDate day = LocalDate.now().minusDays(2);   // seed: in 09:12 (late), out 18:01
        pick(main, day);
        // The record arrives asynchronously, so the test waits for its sign-in time before reading
        // the other fields.
        await("record of " + day, () -> text(main, R.id.tv_sign_time).equals("09:12"));
        assertEquals(day.toString(), text(main, R.id.tv_current_selected_time));
        assertEquals("09:00", text(main, R.id.tv_go_work_time));
        assertEquals("18:00", text(main, R.id.tv_off_work_time));
        assertEquals("18:01", text(main, R.id.tv_un_sign_time));
        TextView signTime = (TextView) main.findViewById(R.id.tv_sign_time);
        // A late sign-in time is drawn in orangeDark.
        assertEquals(ResourceUtils.getColor(R.color.orangeDark), signTime.getCurrentTextColor());

        // Back on the tab after another one, today's record shows again: not signed yet, in black.
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tbly_bottom);
        // Leaving the tab and selecting it again brings back today's record, which the following
        // wait checks.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        // "--" is what the label shows when there is no sign-in.
        await("today again", () -> text(main, R.id.tv_sign_time).equals("--"));
        assertEquals(ResourceUtils.getColor(R.color.black), signTime.getCurrentTextColor());
    }

    @Test
    public void futureDaysAndDaysWithoutRecordShowNoRecord() {
        mServer.setNow(today(8, 0));
        MainActivity main = loginAs("student1", "123456");
        pick(main, LocalDate.now().plusDays(1));
        // The refusal is checked without waiting, and the label still showing today proves the
        // future day was not taken.
        assertEquals("不能大于今天", ShadowToast.getTextOfLatestToast());
        assertEquals(LocalDate.now().toString(), text(main, R.id.tv_current_selected_time));

        LocalDate beforeInternship = LocalDate.now().minusDays(31);
        pick(main, beforeInternship);
        // This toast comes only after an answer, so it is awaited; the label has still moved to
        // the picked day.
        await("no record toast", () -> "当天无记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(beforeInternship.toString(), text(main, R.id.tv_current_selected_time));
        // No HH:mm time is shown for a day without a record.
        assertFalse(text(main, R.id.tv_sign_time).matches("\\d\\d:\\d\\d"));
    }
}
