/*
 * Drives the chat screen and its message model against the in-process backend. A sent message gets
 * the server's id locally and reaches another user's conversation list by polling. History shows
 * the newest fifteen lines, loads older ones when scrolled up, and still takes new arrivals. Model
 * queries stay within one pair of users and one page. A send made while the server is down is
 * marked failed, kept and resent. The emoji panel inserts, deletes and sends emoji.
 */
package com.torvivan.st.ui.chat;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.torvivan.st.R;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.entity.msg.ChatMessage_Table;
import com.torvivan.st.data.model.ChatMessageModel;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.main.message.MessagesTestCase;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends MessagesTestCase {

    private static void send(ChatActivity chat, String text) {
        type(chat, R.id.editEmojicon, text);
        click(chat, R.id.btn_send);
    }

    /**
     * Visibility of one child view inside the list row at position, used for the progress and
     * failure icons.
     */
    private static int state(ListView lines, int position, int id) {
        return row(lines, position).findViewById(id).getVisibility();
    }

    @Test
    public void messageSentToAClassmateReachesHerPhoneByPolling() {
        MainActivity main = loginAs("student1", "123456");
        messagesTab(main);
        ChatActivity chat = chatFromContacts(main, "李四");
        ListView lines = (ListView) chat.findViewById(R.id.lv_chat);
        send(chat, "你好，李四");
        // The progress icon hides once the send is done, and the failure icon staying hidden means
        // it succeeded.
        await("sent", () -> state(lines, 0, R.id.iv_chat_progress) == GONE);
        assertEquals(GONE, state(lines, 0, R.id.iv_chat_fail));
        synchronized (mServer.store()) {
            // The local database copy holds the id the server gave the message.
            assertEquals(mServer.store().messages.stream().filter(m -> "你好，李四".equals(m.contents)).findFirst().get().id,
                    SQLite.select().from(ChatMessage.class).where(ChatMessage_Table.CONTENTS.eq("你好，李四")).querySingle().getMsgId());
        }

        ListView hers = messagesTab(loginAndPoll("student2"));
        await("张三's message on 李四's phone", () -> texts(hers, R.id.tv_last_message).contains("你好，李四"));
        int i = texts(hers, R.id.tv_last_message).indexOf("你好，李四");
        assertEquals("张三", texts(hers, R.id.tv_chat_name).get(i));
        // The conversation from 张三 is marked unread on the second user's list.
        assertEquals(VISIBLE, state(hers, i, R.id.v_unread));
    }

    @Test
    public void historyPagesBackwardAndANewMessageArrivesInTheOpenChat() throws Exception {
        ListView list = messagesTab(loginAndPoll("student1"));
        Phone li = phone("student2");
        List<String> sent = new ArrayList<>();
        // student2 posts twenty messages, 第1条 to 第20条, to user 10001.
        for (int i = 1; i <= 20; i++) {
            sent.add("第" + i + "条");
            li.post(MSG2FRIEND, "fId", "10001", "fName", "张三", "contents", "第" + i + "条");
        }
        await("李四's messages", () -> texts(list, R.id.tv_last_message).contains("第20条"));
        list.performItemClick(null, 0, 0);
        ChatActivity chat = open(ChatActivity.class).get();
        ListView lines = (ListView) chat.findViewById(R.id.lv_chat);
        // Opening the chat shows only the latest fifteen, messages 6 to 20, which is sublist 5 to
        // 20.
        assertEquals(sent.subList(5, 20), texts(lines, R.id.etv_emojicon));

        li.post(MSG2FRIEND, "fId", "10001", "fName", "张三", "contents", "在吗？");
        sent.add("在吗？");
        // The new message lands in the already open chat and raises the count from 15 to 16.
        await("new message in the open chat", () -> lines.getAdapter().getCount() == 16);
        // Scrolling to the top loads the five older messages, giving all 21 in send order. A
        // second scroll finds no more and adds no duplicates.
        scrollToTop(lines);
        assertEquals(sent, texts(lines, R.id.etv_emojicon));
        scrollToTop(lines);
        assertEquals(21, lines.getAdapter().getCount());
    }

    @Test
    public void historyAndNewMessageQueriesKeepToOneConversationAndItsPages() throws Exception {
        ListView list = messagesTab(loginAndPoll("student1"));
        Phone li = phone("student2");
        li.post(MSG2FRIEND, "fId", "10001", "fName", "张三", "contents", "一");
        li.post(MSG2FRIEND, "fId", "10001", "fName", "张三", "contents", "二");
        await("李四's messages", () -> texts(list, R.id.tv_last_message).contains("二"));
        ChatMessageModel model = Injection.provideChatMessageModel();
        // Both posted messages count for the pair 10001 and 10002.
        assertEquals(2, model.getNewChatMsgByTimeAsc(10001L, 10002L, 100, 0L).getTotalRow());
        // Partner 10003 has no messages, and page 4 of size 1 lies past the two messages, so each
        // of these queries returns nothing.
        assertEquals(0, model.pageChatMsgByTimeAsc(10001L, 10003L, 100, pager(1, 15)).getList().size());
        assertEquals(0, model.pageChatMsgByTimeAsc(10001L, 10002L, 100, pager(4, 1)).getList().size());
        assertEquals(0, model.pageConversationMsg(10001L, 10002L, 100, 0, pager(4, 1)).getList().size());
        // A message involving user 10005 is inserted locally, and the new-message query for the
        // 10001 and 10002 pair must not return it.
        model.insert(new ChatMessage(10001L, 1L, 101, "王五", 1, 10005L, 10001L, "张三", 1L, "纸条", 10005L, false, 1));
        assertEquals(0, model.getNewChatMsgByTimeAsc(10001L, 10002L, 101, 0L).getList().size());
    }

    @Test
    public void failedSendIsMarkedKeptAndResent() throws Exception {
        MainActivity main = loginAs("student1", "123456");
        messagesTab(main);
        ChatActivity chat = chatFromContacts(main, "李四");
        int port = mServer.port();
        BackendServer down = mServer;
        // Stopping the server before sending makes the send fail.
        down.stop();
        send(chat, "收到请回复");
        ListView lines = (ListView) chat.findViewById(R.id.lv_chat);
        await("failure mark", () -> state(lines, 0, R.id.iv_chat_fail) == VISIBLE);

        // The new server listens on the same port and receives the old sessions, so it still knows
        // the app's session.
        mServer = BackendServer.start(port);
        mServer.store().sessions.putAll(down.store().sessions);
        chat.onBackPressed();
        ChatActivity again = chatFromContacts(main, "李四");
        ListView kept = (ListView) again.findViewById(R.id.lv_chat);
        // The failure mark survives leaving and reopening the chat.
        assertEquals(VISIBLE, state(kept, 0, R.id.iv_chat_fail));
        // Tapping the failure icon resends the message.
        onScreen(kept, 0).findViewById(R.id.iv_chat_fail).performClick();
        await("resent", () -> state(kept, 0, R.id.iv_chat_fail) == GONE && state(kept, 0, R.id.iv_chat_progress) == GONE);
        synchronized (mServer.store()) {
            // Exactly one copy from 10001 to 10002 reached the server, so the failed attempt
            // stored nothing there.
            assertEquals(1, mServer.store().messages.stream().filter(m -> "收到请回复".equals(m.contents)
                    && m.produce_id == 10001L && m.receiver_id == 10002L).count());
        }
        ListView last = (ListView) chatFromContacts(main, "李四").findViewById(R.id.lv_chat);
        // Opening the chat once more shows the resent line without a failure mark.
        assertEquals(GONE, state(last, 0, R.id.iv_chat_fail));
    }

    @Test
    public void emojiPanelPicksFromEveryPageDeletesAndClosesOnBack() {
        MainActivity main = loginAs("student1", "123456");
        messagesTab(main);
        ChatActivity chat = chatFromContacts(main, "李四");
        EditText input = (EditText) chat.findViewById(R.id.editEmojicon);
        click(chat, R.id.ib_emojion_icon);
        assertEquals(VISIBLE, chat.findViewById(R.id.fl_emojicons).getVisibility());

        ViewPager pages = (ViewPager) chat.findViewById(R.id.vp_emojion);
        assertEquals(2, pages.getAdapter().getCount());
        GridView first = (GridView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.gv_emoji);
        GridView last = (GridView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.gv_emoji);
        first.performItemClick(null, 0, 0);
        pages.setCurrentItem(1, false);
        last.performItemClick(null, 0, 0);
        // The first emoji of each page are appended in the order they were tapped.
        assertEquals(new String(Character.toChars(0x1f604)) + new String(Character.toChars(0x1f613)), input.getText().toString());
        // The last cell of a page deletes, and it removes the whole last emoji, both halves of its
        // surrogate pair.
        last.performItemClick(null, last.getAdapter().getCount() - 1, 0);
        assertEquals(new String(Character.toChars(0x1f604)), input.getText().toString());

        click(chat, R.id.btn_send);
        ListView lines = (ListView) chat.findViewById(R.id.lv_chat);
        await("sent", () -> state(lines, 0, R.id.iv_chat_progress) == GONE);
        synchronized (mServer.store()) {
            // Emoji reach the server as their code point in hex, between [e] and [/e].
            assertTrue(mServer.store().messages.stream().anyMatch(m -> "[e]1f604[/e]".equals(m.contents)));
        }
        // Deleting again empties the input, and sending empty text is refused with a toast.
        first.performItemClick(null, first.getAdapter().getCount() - 1, 0);
        click(chat, R.id.btn_send);
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

        // The panel's view built again for the same fragment keeps its two pages.
        FragmentManager fm = chat.getSupportFragmentManager();
        Fragment panel = fm.findFragmentById(R.id.fl_emojicons);
        // Detaching and attaching the panel fragment builds its view again.
        fm.beginTransaction().detach(panel).commitNow();
        fm.beginTransaction().attach(panel).commitNow();
        assertEquals(2, ((ViewPager) chat.findViewById(R.id.vp_emojion)).getAdapter().getCount());

        // The first back press closes the open panel instead of leaving, and the second finishes
        // the activity.
        chat.onBackPressed();
        assertEquals(GONE, chat.findViewById(R.id.fl_emojicons).getVisibility());
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }
}
