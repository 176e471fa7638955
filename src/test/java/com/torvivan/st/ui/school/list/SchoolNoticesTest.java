/*
 * Robolectric tests of the school notice list, built on the MessagesTestCase helpers (messagesTab,
 * texts, shown, onScreen, scrollToTop). The first test opens a notice and checks the URL loaded by
 * the detail WebView. It then fetches that page itself with the WebView's Cookie header and waits
 * until the server marks the notice read. Finally it checks that the unread tip hides, both after
 * the result returns and after a fresh load. The second test seeds nine newer notices, making
 * twelve, and checks that scrolling to the top adds the two older ones exactly once.
 */
package com.torvivan.st.ui.school.list;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.main.message.MessagesTestCase;
import com.torvivan.st.ui.school.detail.SchoolDetailActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Store;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchoolNoticesTest extends MessagesTestCase {

    /**
     * Each call opens a new SchoolActivity and waits for exactly count rows.
     */
    private static ListView notices(MainActivity main, int count) {
        click(main, R.id.rl_school);
        ListView list = (ListView) follow(SchoolActivity.class).findViewById(R.id.lv_school);
        await("notices", () -> list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void openingANoticeShowsItsPageAndMarksItRead() throws Exception {
        MainActivity main = loginAs("student1", "123456");
        messagesTab(main);
        ListView list = notices(main, 3);
        SchoolActivity school = (SchoolActivity) list.getContext();
        assertEquals(asList("实习安全提醒", "实习周报提交要求", "关于实习考勤的通知"), texts(list, R.id.tv_school_title));
        // All three seeded notices start unread.
        assertEquals(asList(VISIBLE, VISIBLE, VISIBLE), shown(list, R.id.messageTips));

        onScreen(list, 0).findViewById(R.id.tv_look_detail).performClick();
        // The start request is kept so the detail's result can be handed back to SchoolActivity
        // later.
        Intent request = shadowOf(school).peekNextStartedActivityForResult().intent;
        SchoolDetailActivity detail = follow(SchoolDetailActivity.class);
        assertEquals("实习安全提醒", ((TextView) detail.findViewById(R.id.tv_main_title)).getText().toString());
        WebView page = (WebView) detail.findViewById(R.id.wv_content);
        String url = shadowOf(page).getLastLoadedUrl();
        // The first row is the newest notice, whose id is 3.
        assertEquals(mServer.baseUrl() + "h5/notice/detail?id=3", url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the checked body must come from the detail URL itself.
        c.setInstanceFollowRedirects(false);
        // The Cookie header the WebView was given is reused, so the server sees the same
        // credentials as the app.
        c.setRequestProperty("Cookie", shadowOf(page).getLastAdditionalHttpHeaders().get("Cookie"));
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("并设置好紧急联系人"));
        }
        await("read on the server", () -> {
            synchronized (mServer.store()) {
                // Index 2 of the store list holds the notice opened above; 10001 is student1's id.
                return mServer.store().notices.get(2).readBy.contains(10001L);
            }
        });

        detail.onBackPressed();
        shadowOf(school).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the opened row loses its tip, and this happens without a reload.
        assertEquals(asList(INVISIBLE, VISIBLE, VISIBLE), shown(list, R.id.messageTips));
        // A fresh list from the server keeps it read.
        assertEquals(asList(INVISIBLE, VISIBLE, VISIBLE), shown(notices(main, 3), R.id.messageTips));
    }

    @Test
    public void olderNoticesLoadAbovePageByPageUntilAllAreShown() throws Exception {
        synchronized (mServer.store()) {
            for (int i = 4; i <= 12; i++) {
                Store.Notice n = new Store.Notice();
                n.id = i;
                n.schoolId = mServer.store().schoolId;
                n.title = "通知" + i;
                n.summary = "<p>第" + i + "号通知</p>";
                n.content = n.summary;
                // Notice i is created 20 - i minutes ago, so notice 12 (8 minutes) is the newest
                // and notice 4 (16 minutes) the oldest of these.
                n.createTime = System.currentTimeMillis() - (20 - i) * 60000L;
                mServer.store().notices.add(n);
            }
        }
        MainActivity main = loginAs("student1", "123456");
        messagesTab(main);
        // The first page shows ten of the twelve notices, newest first.
        ListView list = notices(main, 10);
        assertEquals("通知12", texts(list, R.id.tv_school_title).get(0));

        scrollToTop(list);
        await("older page", () -> list.getAdapter().getCount() == 12);
        // The older page is inserted above the rows already shown.
        assertEquals(asList("实习周报提交要求", "关于实习考勤的通知", "通知12"), texts(list, R.id.tv_school_title).subList(0, 3));
        scrollToTop(list);
        // Scrolling to the top again must not add rows, because nothing older remains.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getCount());
    }
}
