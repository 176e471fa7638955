package com.torvivan.st.ui.main.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.base.net.HttpPager;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.service.GetMsgCoutService;
import com.torvivan.st.ui.chat.ChatActivity;
import com.torvivan.st.ui.contract.ContractActivity;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.utils.MD5;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages-tab tests: the polling service that MainActivity starts (Robolectric runs no started
 * service by itself), the tab, and classmates' phones that talk to the backend directly.
 */
public abstract class MessagesTestCase extends AppTestCase {

    protected static final String MSG2FRIEND = "snsMsgProduceRecordJson/msg2Friend";

    private ServiceController<GetMsgCoutService> mPolling;

    /** Logs in through the login screen and runs the polling service MainActivity started. */
    protected MainActivity loginAndPoll(String loginName) {
        stopPolling();
        MainActivity main = loginAs(loginName, "123456");
        Intent intent, polling = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (GetMsgCoutService.class.getName().equals(intent.getComponent().getClassName())) {
                polling = intent;
            }
        }
        assertNotNull("MainActivity starts the message polling", polling);
        mPolling = Robolectric.buildService(GetMsgCoutService.class, polling).create();
        return main;
    }

    @After
    public void stopPolling() {
        if (mPolling != null) {
            mPolling.destroy();
            mPolling = null;
        }
    }

    /** Taps the Messages tab and returns its conversation list. */
    protected static ListView messagesTab(MainActivity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tbly_bottom);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) main.findViewById(R.id.lv_message);
    }

    /** From the Messages tab: 通讯录, wait for the synced list, tap the contact. */
    protected static ChatActivity chatFromContacts(MainActivity main, String name) {
        click(main, R.id.rl_contract);
        ContractActivity contacts = follow(ContractActivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.lv_contract);
        await("contacts", () -> texts(list, R.id.tv_friend_name).contains(name));
        onScreen(list, texts(list, R.id.tv_friend_name).indexOf(name)).findViewById(R.id.ll_click).performClick();
        return follow(ChatActivity.class);
    }

    /** Like follow, but hands back the controller so that a test can end the activity. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> activityClass) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        await("start of " + activityClass.getSimpleName(), () -> {
            Intent intent;
            while (started[0] == null && (intent = app.getNextStartedActivity()) != null) {
                if (activityClass.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(activityClass, started[0]).setup();
    }

    /** The row the adapter makes for a position. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The row view on screen (the one that carries the click listeners). */
    protected static View onScreen(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text of one view in every row, as the adapter shows them. */
    protected static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString().trim());
        }
        return out;
    }

    /** The visibility of one view in every row. */
    protected static List<Integer> shown(ListView list, int id) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(row(list, i).findViewById(id).getVisibility());
        }
        return out;
    }

    /** A page request for the message model's paged queries. */
    protected static HttpPager<ChatMessage> pager(int page, int size) {
        HttpPager<ChatMessage> pager = new HttpPager<>();
        pager.setCurrentpage(page);
        pager.setPageSize(size);
        return pager;
    }

    /** The user drags the list to its top and lets go. */
    protected static void scrollToTop(ListView list) {
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A classmate's own phone: logged in on the backend with its own session. */
    protected Phone phone(String loginName) throws IOException {
        Phone phone = new Phone();
        String scal = JsonParser.parseString(phone.post("app/account/getScalCode"))
                .getAsJsonObject().getAsJsonObject("result").get("scal").getAsString();
        phone.post("app/account/appSubmitScal", "loginName", loginName,
                "password", MD5.getMD5(MD5.getMD5("123456") + scal));
        return phone;
    }

    protected class Phone {
        private String mCookie;

        public String post(String path, String... params) throws IOException {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(mServer.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (mCookie != null) {
                c.setRequestProperty("Cookie", mCookie);
            }
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                String set = c.getHeaderField("Set-Cookie");
                if (set != null) {
                    mCookie = set.split(";")[0];
                }
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }
}
