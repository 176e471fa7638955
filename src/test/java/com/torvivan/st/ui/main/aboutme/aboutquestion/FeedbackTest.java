/*
 * Walks the feedback form reached through Me tab, then settings. It checks fields prefilled from
 * the logged-in user, the character counter and up to four pictures from the picture chooser that
 * upload on their own. Submitting is blocked until every upload has answered, fields are checked
 * in a fixed order, and a failed submit keeps the form. choosePictures writes real JPEG files and
 * answers the chooser with them. progressOfAll scans the fragment's image list for a given
 * progress value, and field and text read InputItem and TextView contents.
 */
package com.torvivan.st.ui.main.aboutme.aboutquestion;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.ui.main.aboutme.MeTab;
import com.torvivan.st.ui.main.aboutme.setting.SettingActivity;
import com.torvivan.st.ui.report.add.choosepic.ChoosePicActivity;
import com.torvivan.st.ui.report.add.choosepic.ChoosePicFragment;
import com.torvivan.st.ui.report.add.choosepic.ImageItem;
import com.torvivan.st.widget.input.InputItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTestCase {

    @Test
    public void feedbackWithFourPicturesIsSubmitted() throws Exception {
        AboutQuestionActivity form = openForm();
        // Name, phone and email come prefilled from the logged-in user.
        assertEquals("张三", field(form, R.id.item_question_name).getText().toString());
        assertEquals("13800000001", field(form, R.id.item_question_phone).getText().toString());
        assertEquals("zhangsan@example.com", field(form, R.id.item_question_address).getText().toString());
        type(form, R.id.edit_question, "签到按钮有时没有反应");
        // The counter shows typed characters over the 200 limit; the problem text typed here has
        // 10 characters.
        assertEquals("10/200", text(form, R.id.tv_text_num));

        GridView grid = form.findViewById(R.id.gv_question_pic);
        Intent pick = choosePictures(form, 4);
        assertEquals(ChoosePicActivity.class.getName(), pick.getComponent().getClassName());
        // The chooser is told how many pictures may still be added, which is 4 while none is
        // chosen.
        assertEquals(4, pick.getIntExtra("maxNum", 0));
        assertEquals("4/4", text(form, R.id.tv_pic_num));
        // Four pictures fill the grid's four cells, so no add cell is left.
        assertEquals(4, grid.getAdapter().getCount());
        // No upload has been answered yet.
        click(form, R.id.btn_sumbit);
        // Submitting before any upload has answered is refused.
        assertEquals("图片未上传完成！", ShadowToast.getTextOfLatestToast());
        // Waits until every image reports progress -1, the value an answered upload is left with.
        await("uploads answered", () -> progressOfAll(form, -1f));
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            // Collects the upload ids the server returned, to compare with those the feedback
            // references.
            ids.add(((ImageItem) grid.getAdapter().getItem(i)).getUploadId());
        }

        click(form, R.id.btn_sumbit);
        SubmitSuccessActivity done = follow(SubmitSuccessActivity.class);
        assertTrue(form.isFinishing());
        Store store = mServer.store();
        synchronized (store) {
            Store.Feedback feedback = store.feedbacks.get(0);
            assertEquals("张三|13800000001|zhangsan@example.com|签到按钮有时没有反应", feedback.name + "|"
                    + feedback.mobile + "|" + feedback.email + "|" + feedback.problem);
            Set<Long> sent = new HashSet<>();
            for (Store.Picture picture : feedback.pictures) {
                // Each attached picture is stored with body 4.
                assertEquals(4, picture.body);
                sent.add(picture.id);
            }
            // The submitted feedback must reference exactly the four uploaded ids.
            assertEquals(ids, sent);
        }
        click(done, R.id.btn_success_close);
        assertTrue(done.isFinishing());
    }

    @Test
    public void aProgressCallbackAfterTheAnswerLeavesThePictureUploaded() throws Exception {
        AboutQuestionActivity form = openForm();
        type(form, R.id.edit_question, "签到按钮有时没有反应");
        choosePictures(form, 1);
        await("upload answered", () -> progressOfAll(form, -1f));
        // As on a busy main thread: progress posted before the answer runs after it.
        AboutQuestionFragment fragment = (AboutQuestionFragment) form.getFragment();
        // Replays late progress calls for image 0, one of them reporting completion, plus a call
        // for index 3, which is out of range for a one-picture list; none may undo the finished
        // state or throw.
        fragment.setProgress(0, 2048, 512);
        fragment.setProgress(0, 2048, 2048);
        fragment.setProgress(3, 2048, 512); // an upload of an earlier selection of four
        shadowOf(Looper.getMainLooper()).idle();
        // Still -1 after the late calls, so the submit goes through.
        assertTrue(progressOfAll(form, -1f));
        click(form, R.id.btn_sumbit);
        follow(SubmitSuccessActivity.class);
    }

    @Test
    public void missingOrMalformedFieldsAreRefusedInOrderAndAFailedSubmitKeepsTheForm() throws Exception {
        AboutQuestionActivity form = openForm();
        // Empties the name and makes the phone and email malformed, so each submit stops at the
        // next problem.
        field(form, R.id.item_question_name).setText("");
        field(form, R.id.item_question_phone).setText("12345");
        field(form, R.id.item_question_address).setText("zhangsan@");
        // Each row holds the expected toast and the valid value to enter before the next click;
        // the last row, an empty problem text, needs none.
        String[][] steps = {
                {"请填写您的姓名", "张三"},
                {"联系方式格式不正确", "13800000001"},
                {"邮箱地址格式错误", "zhangsan@example.com"},
                {"请填写您所发现的问题", null}};
        int[] fields = {R.id.item_question_name, R.id.item_question_phone, R.id.item_question_address};
        for (int i = 0; i < steps.length; i++) {
            click(form, R.id.btn_sumbit);
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            // The refused field takes focus: the three InputItems in turn, then the problem box.
            EditText refused = i < fields.length ? field(form, fields[i]) : form.findViewById(R.id.edit_question);
            assertTrue(refused.hasFocus());
            if (i < fields.length) {
                refused.setText(steps[i][1]);
            }
        }
        // None of the refused submits reached the backend.
        assertTrue(mServer.store().feedbacks.isEmpty());

        type(form, R.id.edit_question, "无法上传图片");
        // With the backend down the submit fails, and the form stays open with its text.
        mServer.stop();
        click(form, R.id.btn_sumbit);
        await("failure toast", () -> "获取网络数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals("无法上传图片", ((EditText) form.findViewById(R.id.edit_question)).getText().toString());
    }

    private AboutQuestionActivity openForm() {
        click(MeTab.open(loginAs("student1", "123456")), R.id.item_setting_setting);
        click(follow(SettingActivity.class), R.id.item_question_react);
        return follow(AboutQuestionActivity.class);
    }

    /** Taps the add cell and hands back the pictures that the chooser returns; gives its intent. */
    private static Intent choosePictures(AboutQuestionActivity form, int count) throws IOException {
        GridView grid = form.findViewById(R.id.gv_question_pic);
        // Child 0 of the grid is the add cell while no picture is chosen.
        grid.getChildAt(0).findViewById(R.id.add_pic_item_img).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> chosen = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageItem item = new ImageItem();
            item.setImageName("IMG_" + i + ".jpg");
            item.setImagePath(MeTab.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                    item.getImageName()), 1600, 1200).getPath());
            chosen.add(item);
        }
        // Answers with the chosen list under the ChoosePicFragment.RSEULT key.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ChoosePicFragment.RSEULT, chosen));
        return pick;
    }

    private static boolean progressOfAll(AboutQuestionActivity form, float progress) {
        for (ImageItem item : ((AboutQuestionFragment) form.getFragment()).mImageList) {
            // An empty list passes, because the loop has nothing to reject.
            if (item.getProgress() != progress) {
                return false;
            }
        }
        return true;
    }

    private static EditText field(Activity activity, int id) {
        return ((InputItem) activity.findViewById(id)).getEditText();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
