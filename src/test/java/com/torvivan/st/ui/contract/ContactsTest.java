/*
 * Opens the contacts screen and waits for the synced list. It checks the pinyin order, the letter
 * headers and side-bar jumps, and that tapping a contact opens a single chat with that user. A
 * second test adds two names that start with no letter and checks that they sort last under "#"
 * and that reopening adds no duplicates.
 */
package com.torvivan.st.ui.contract;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.ui.chat.ChatActivity;
import com.torvivan.st.ui.chat.ChatFragment;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.main.message.MessagesTestCase;
import com.torvivan.st.widget.SideBar;

import org.junit.Test;

import backend.Store;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends MessagesTestCase {

    private static ListView contacts(MainActivity main, int count) {
        click(main, R.id.rl_contract);
        ListView list = (ListView) follow(ContractActivity.class).findViewById(R.id.lv_contract);
        await("synced contacts", () -> list.getAdapter().getCount() > 0);
        assertEquals(count, list.getAdapter().getCount());
        return list;
    }

    /** A finger on the side bar's letter, then lifted. */
    private static void touch(ListView list, String letter) {
        SideBar bar = (SideBar) ((android.view.View) list.getParent()).findViewById(R.id.sidebar);
        // Aims at the middle of the letter's slot, with the bar split evenly among the letters:
        // index i maps to (i + 0.5) × height / letter count. For example, 27 letters on a
        // 270-pixel bar put index 2 at 25.
        float y = (asList(SideBar.LETTERS).indexOf(letter) + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // Runs the work queued on the main looper before the selection is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncedContactsAreGroupedByPinyinTheSideBarJumpsAndATapOpensChat() {
        MainActivity main = loginAs("student1", "123456");
        messagesTab(main);
        ListView list = contacts(main, 5);
        assertEquals(asList("陈老师", "李四", "王芳", "赵磊", "周老师"), texts(list, R.id.tv_friend_name));
        // A letter header shows only on the first name of each letter; 赵磊 and 周老师 share Z, so the
        // last name has none.
        assertEquals(asList(VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE), shown(list, R.id.tv_letter));
        assertEquals(asList("C", "L", "W", "Z"), texts(list, R.id.tv_letter).subList(0, 4));

        touch(list, "W");
        // W jumps to 王芳, the first name under that letter.
        assertEquals(2, list.getSelectedItemPosition());

        onScreen(list, 1).findViewById(R.id.ll_click).performClick();
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals("李四", ((TextView) chat.findViewById(R.id.tv_main_title)).getText().toString());
        // The chat opens as a single chat with 李四's user id, 10002.
        assertEquals(10002L, chat.getIntent().getLongExtra(ChatFragment.TARGET_ID, 0));
        assertEquals(ChatFragment.FROM_SINGLE_CHAT, chat.getIntent().getStringExtra(ChatFragment.FROM));
    }

    @Test
    public void namesWithoutALetterGoLastUnderHashAndReopeningAddsNoDuplicates() {
        synchronized (mServer.store()) {
            // Added before login so the sync picks them up; neither name starts with a letter.
            classmate(30001L, "3号楼宿管");
            classmate(30002L, "[助教]小王");
        }
        MainActivity main = loginAs("student1", "123456");
        messagesTab(main);
        ListView list = contacts(main, 7);
        assertEquals(asList("3号楼宿管", "[助教]小王"), texts(list, R.id.tv_friend_name).subList(5, 7));
        assertEquals(asList(VISIBLE, GONE), shown(list, R.id.tv_letter).subList(5, 7));
        assertEquals("#", texts(list, R.id.tv_letter).get(5));

        touch(list, "#");
        assertEquals(5, list.getSelectedItemPosition());

        // Opening the screen again still shows seven rows, so the second sync adds no duplicates.
        contacts(main, 7);
    }

    private void classmate(long id, String name) {
        // Adds a server user in class 33; callers hold the store's lock.
        Store.User u = new Store.User();
        u.id = id;
        u.name = name;
        u.loginName = "staff" + id;
        u.classId = 33L;
        mServer.store().users.put(id, u);
    }
}
