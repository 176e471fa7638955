/*
 * Checks the Messages tab's conversation list as the polling service fills it, and the chat
 * screens it opens. Classmates' messages are posted straight to the backend through a Phone
 * session, and each row is read through the adapter's views. Opening a conversation hides its
 * unread mark, and the user's own reply moves that conversation to the top. The last test checks
 * which ChatActivity target and mode single and group conversations open. A further test calls
 * ChatMessageModel's count, page and insert methods directly.
 */
package com.torvivan.st.ui.main.message;

import android.os.Looper;
import android.widget.ListView;

import com.torvivan.st.R;
import com.torvivan.st.base.net.HttpPager;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.model.ChatMessageModel;
import com.torvivan.st.ui.chat.ChatActivity;
import com.torvivan.st.ui.chat.ChatFragment;
import com.torvivan.st.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ConversationsTest extends MessagesTestCase {

    @Test
    public void classmateMessagesArriveByPollingAndOpeningOneMarksItRead() throws Exception {
        MainActivity main = loginAndPoll("student1");
        ListView list = messagesTab(main);
        // The seeded conversations all start with their unread mark shown.
        await("seeded conversations", () -> list.getAdapter().getCount() == 3);
        assertEquals(asList(VISIBLE, VISIBLE, VISIBLE), shown(list, R.id.v_unread));

        Phone li = phone("student2");
        // Both messages go from student2's own session to student1 (fId 10001).
        li.post(MSG2FRIEND, "fId", "10001", "fName", "张三", "contents", "中午一起吃饭吗？");
        li.post(MSG2FRIEND, "fId", "10001", "fName", "张三", "contents", "在食堂门口等你");
        // The message only shows up after the next poll, hence the wait.
        await("李四's latest message", () -> texts(list, R.id.tv_last_message).contains("在食堂门口等你"));
        // The new conversation goes in as a fourth row, at the top.
        assertEquals(asList("李四", "实习交流群", "软件技术1班", "陈老师"), texts(list, R.id.tv_chat_name));

        // Row 0 is the new conversation; open takes the ChatActivity intent that the click
        // started.
        list.performItemClick(null, 0, 0);
        ActivityController<ChatActivity> chat = open(ChatActivity.class);
        // The chat lists both messages in the order they were sent.
        assertEquals(asList("中午一起吃饭吗？", "在食堂门口等你"),
                texts((ListView) chat.get().findViewById(R.id.lv_chat), R.id.etv_emojicon));
        // Ending the chat and idling the main looper lets the list refresh, and only row 0's
        // unread mark is then hidden.
        chat.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList(GONE, VISIBLE, VISIBLE, VISIBLE), shown(list, R.id.v_unread));
    }

    @Test
    public void conversationPagesAndUnreadCountsReadTheStoredMessages() {
        ListView list = messagesTab(loginAndPoll("student1"));
        await("seeded conversations", () -> list.getAdapter().getCount() == 3);
        ChatMessageModel model = Injection.provideChatMessageModel();
        // The count is for user 10001, the types 100 and 200, and the flag false.
        assertEquals(3, model.getMsgCountByType(10001L, asList(100, 200), false));
        // Page 2 at two rows per page over three messages holds just the third, so the total is 3
        // and the list size is 1.
        HttpPager<ChatMessage> page = model.pageMsgByGroupId(10001L, asList(100, 200), pager(2, 2), null);
        assertEquals(3, page.getTotalRow());
        assertEquals(1, page.getList().size());
        assertEquals("实习周报记得按时提交。", page.getList().get(0).getContents());
        // A map with no keys is not inserted, and the method returns false.
        assertFalse(model.insertDataIntoDatabase(Collections.<Map>singletonList(new HashMap())));
    }

    @Test
    public void ownReplyStaysUnderThePeerAndGroupConversationsOpenTheGroupChat() throws Exception {
        MainActivity main = loginAndPoll("student1");
        ListView list = messagesTab(main);
        await("seeded conversations", () -> list.getAdapter().getCount() == 3);

        // Positions are looked up by name because the order follows the latest messages.
        int group = texts(list, R.id.tv_chat_name).indexOf("软件技术1班");
        list.performItemClick(null, group, group);
        ChatActivity groupChat = open(ChatActivity.class).get();
        // A group conversation opens the chat with the group's id as target and FROM_GROUP_CHAT as
        // mode.
        assertEquals(501L, groupChat.getIntent().getLongExtra(ChatFragment.TARGET_ID, 0));
        assertEquals(ChatFragment.FROM_GROUP_CHAT, groupChat.getIntent().getStringExtra(ChatFragment.FROM));

        int teacher = texts(list, R.id.tv_chat_name).indexOf("陈老师");
        list.performItemClick(null, teacher, teacher);
        ActivityController<ChatActivity> chat = open(ChatActivity.class);
        type(chat.get(), R.id.editEmojicon, "好的，周日前提交");
        click(chat.get(), R.id.btn_send);
        ListView lines = (ListView) chat.get().findViewById(R.id.lv_chat);
        // Row 1 is the reply, under the seeded message, and its progress icon is hidden once
        // sending has finished.
        await("reply sent", () -> row(lines, 1).findViewById(R.id.iv_chat_progress).getVisibility() == GONE);
        chat.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // The replied conversation moves to the top, and the list stays at three rows.
        assertEquals(asList("陈老师", "实习交流群", "软件技术1班"), texts(list, R.id.tv_chat_name));
        assertEquals("好的，周日前提交", texts(list, R.id.tv_last_message).get(0));
        list.performItemClick(null, 0, 0);
        ChatActivity again = open(ChatActivity.class).get();
        // Reopened from the list, the conversation targets the teacher's id in single-chat mode,
        // and shows the seeded message followed by the reply.
        assertEquals(20001L, again.getIntent().getLongExtra(ChatFragment.TARGET_ID, 0));
        assertEquals(ChatFragment.FROM_SINGLE_CHAT, again.getIntent().getStringExtra(ChatFragment.FROM));
        assertEquals(asList("实习周报记得按时提交。", "好的，周日前提交"),
                texts((ListView) again.findViewById(R.id.lv_chat), R.id.etv_emojicon));
    }
}
