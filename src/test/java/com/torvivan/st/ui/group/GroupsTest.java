/*
 * Opens the group list from the contacts screen and checks student1's groups. It then checks that
 * a line sent in a group chat reaches another member, and that a reply from that member comes back
 * into the open chat. Another member is simulated by a Phone that posts straight to the backend.
 * The second test removes student1 from every group and expects the empty note.
 */
package com.torvivan.st.ui.group;

import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.ui.chat.ChatActivity;
import com.torvivan.st.ui.contract.ContractActivity;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.main.message.MessagesTestCase;

import org.junit.Test;

import backend.Store;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GroupsTest extends MessagesTestCase {

    private static GroupActivity groups(MainActivity main) {
        click(main, R.id.rl_contract);
        // The ll_click view on the contacts screen leads to the group list.
        click(follow(ContractActivity.class), R.id.ll_click);
        return follow(GroupActivity.class);
    }

    @Test
    public void myGroupsListOpensTheGroupChatThatTalksToTheWholeGroup() throws Exception {
        MainActivity main = loginAndPoll("student1");
        ListView conversations = messagesTab(main);
        await("seeded conversations", () -> conversations.getAdapter().getCount() == 3);
        GroupActivity groups = groups(main);
        ListView list = (ListView) groups.findViewById(R.id.lv_group);
        await("my groups", () -> list.getAdapter().getCount() > 0);
        assertEquals(asList("软件技术1班", "实习交流群"), texts(list, R.id.tv_group_name));
        assertEquals("2个群聊", ((TextView) groups.findViewById(R.id.tv_group_number)).getText().toString());

        list.performItemClick(null, 0, 0);
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals("软件技术1班", ((TextView) chat.findViewById(R.id.tv_main_title)).getText().toString());
        ListView lines = (ListView) chat.findViewById(R.id.lv_chat);
        // The group chat opens with the one seeded group message.
        assertEquals(asList("大家实习都还顺利吗？"), texts(lines, R.id.etv_emojicon));
        type(chat, R.id.editEmojicon, "一切顺利");
        click(chat, R.id.btn_send);
        // Row 1 is the line just sent, below the seeded one.
        await("sent", () -> row(lines, 1).findViewById(R.id.iv_chat_progress).getVisibility() == GONE);

        Phone wang = phone("student3");
        // From last message id 0, student3's unread list contains the new line, so it went to the
        // whole group.
        assertTrue(wang.post("snsContactChatJson/getUnReadMsgList", "curLastMsgId", "0").contains("一切顺利"));
        // A reply that student3 (王芳) posts to group 501 shows up in the open chat as the third
        // line.
        wang.post("snsMsgProduceRecordJson/msg2Group", "gId", "501", "gName", "软件技术1班", "contents", "那就好");
        await("reply in the open group chat", () -> lines.getAdapter().getCount() == 3);
        assertEquals(asList("大家实习都还顺利吗？", "一切顺利", "那就好"), texts(lines, R.id.etv_emojicon));
        assertEquals(asList("王芳", "张三", "王芳"), texts(lines, R.id.tv_name));
    }

    @Test
    public void withoutGroupsTheEmptyNoteShows() {
        synchronized (mServer.store()) {
            for (Store.Group g : mServer.store().groups) {
                // Dropping 10001 from every group's members leaves student1 in no group.
                g.members.remove(10001L);
            }
        }
        MainActivity main = loginAs("student1", "123456");
        messagesTab(main);
        GroupActivity groups = groups(main);
        await("empty note", () -> groups.findViewById(R.id.ln_empty).getVisibility() == VISIBLE);
        // With no groups, the list and its count line are both hidden.
        assertEquals(GONE, groups.findViewById(R.id.lv_group).getVisibility());
        assertEquals(GONE, groups.findViewById(R.id.tv_group_number).getVisibility());
    }
}
