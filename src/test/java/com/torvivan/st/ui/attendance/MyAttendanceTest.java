/*
 * Opens student1's monthly attendance screen from the main menu. It checks the four counts, the
 * month label and single list rows against dates computed from today. It then uses the month
 * chooser to switch to a neighbouring month and back again. Counts load asynchronously, so each
 * change is awaited until the screen's text equals expected(month).
 */
package com.torvivan.st.ui.attendance;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My monthly attendance, from the Attendance tab's menu, with the month chooser. */
public class MyAttendanceTest extends AppTestCase {

    /**
     * student1's month after the seed: internship from today-30, every day a work day, today-1
     * normal, today-2 late; every other past day of the internship is absent.
     * Returns "normal late early absent".
     */
    private static String expected(YearMonth month) {
        LocalDate today = LocalDate.now();
        int normal = 0, late = 0, absent = 0;
        // Walks from the month's first day and stops at its last day or before today, whichever
        // comes first, so today and later days never count.
        for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()) && d.isBefore(today); d = d.plusDays(1)) {
            if (d.isBefore(today.minusDays(30))) continue;
            if (d.equals(today.minusDays(1))) normal++;
            else if (d.equals(today.minusDays(2))) late++;
            else absent++;
        }
        // Early leaves are always 0 here. Example: on the 15th, this month covers days 1 to 14,
        // all within 30 days. The 14th is normal, the 13th late and the other twelve absent,
        // giving "1 1 0 12".
        return normal + " " + late + " 0 " + absent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(MyAttendanceActivity screen, int... ids) {
        StringBuilder texts = new StringBuilder();
        // Joins the texts with one space between them and none before the first.
        for (int id : ids) texts.append(texts.length() > 0 ? " " : "").append(text(screen.getWindow().getDecorView(), id));
        return texts.toString();
    }

    private static String counts(MyAttendanceActivity screen) {
        // The order matches the string expected() builds.
        return text(screen, R.id.tv_attendace_normal, R.id.tv_count_late, R.id.tv_count_early_leave, R.id.tv_count_absent);
    }

    /** The dates the list shows in the given row (0 normal, 1 late, 2 early, 3 absent). */
    private static String row(MyAttendanceActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.lv_attendance_record);
        // A null convert view makes the adapter build a new row, so a row can be read whether or
        // not it is scrolled into view.
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.tv_attendance_state) + text(row, R.id.tv_attendance_time).replace('\n', ' ');
    }

    private static AlertDialog openChooser(MyAttendanceActivity screen) {
        click(screen, R.id.tv_month);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void monthCountsAndDatesWithMonthChooser() {
        MainActivity main = loginAs("student1", "123456");
        shadowOf(main).clickMenuItem(R.id.action_calendar);
        MyAttendanceActivity screen = follow(MyAttendanceActivity.class);
        YearMonth now = YearMonth.now();
        await("this month", () -> counts(screen).equals(expected(now)));
        assertEquals(now.getMonthValue() + "月", text(screen, R.id.tv_month));
        LocalDate late = LocalDate.now().minusDays(2);
        // On the 1st or 2nd of a month the late day falls in the previous month, and this row is
        // not checked.
        if (YearMonth.from(late).equals(now)) {
            assertEquals("迟到打卡 " + late, row(screen, 1));
        }

        AlertDialog chooser = openChooser(screen);
        // Chooser items are the months in order, so the checked index is the month number minus
        // one.
        assertEquals(now.getMonthValue() - 1, chooser.getListView().getCheckedItemPosition());
        // January has no earlier month to pick, so February is used instead; it lies in the future
        // and shows "0 0 0 0".
        YearMonth other = now.getMonthValue() > 1 ? now.minusMonths(1) : now.plusMonths(1);
        shadowOf(chooser).clickOnItem(other.getMonthValue() - 1);
        await("chosen month", () -> counts(screen).equals(expected(other)));
        assertEquals(other.getMonthValue() + "月", text(screen, R.id.tv_month));
        if (!expected(other).equals("0 0 0 0")) {
            // The first eight characters of an ISO date are the year and month with their dashes,
            // so any day of the chosen month matches.
            assertTrue(row(screen, 3).startsWith("缺卡 " + other.atDay(1).toString().substring(0, 8)));
        }

        // The chooser opens again on the chosen month, and choosing again asks for that month.
        chooser = openChooser(screen);
        assertEquals(other.getMonthValue() - 1, chooser.getListView().getCheckedItemPosition());
        shadowOf(chooser).clickOnItem(now.getMonthValue() - 1);
        await("back to this month", () -> counts(screen).equals(expected(now)));
        assertEquals(now.getMonthValue() + "月", text(screen, R.id.tv_month));
    }
}
