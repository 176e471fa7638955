/*
 * Covers changing the avatar from the Me tab. The chooser pop-up starts an album or camera picker,
 * the picked picture goes to a crop activity, the crop's 400x400 output is uploaded to the test
 * backend, and the new picture replaces the default one. The helpers play the outside activities:
 * choose taps a pop-up option and returns the picker request, and cropAndAnswer checks the crop
 * request, writes its output file and answers it. awaitUpload waits until the backend's store
 * holds one picture, and shown unwraps what Glide put into the view.
 */
package com.torvivan.st.ui.main.aboutme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AvatarTest extends AppTestCase {

    @Test
    public void meTabShowsNameAndAvatarAndChangesItFromTheAlbum() throws Exception {
        MainActivity main = MeTab.open(loginAs("student1", "123456"));
        ImageView avatar = main.findViewById(R.id.iv_avatar_me);
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_my_name)).getText().toString());
        // Before any upload the avatar is the default mipmap.
        assertEquals(R.mipmap.ic_avatar_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        ShadowActivity.IntentForResult album = choose(main, R.id.tv_photo);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        File picked = MeTab.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg"), 800, 600);
        // The album answers with the picked file's URI as the result data.
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        cropAndAnswer(main, picked);
        Store.Picture uploaded = awaitUpload();
        assertEquals(1, uploaded.body);
        // foreign_id ties the picture to the logged-in student, who is 10001 in the backend's
        // data.
        assertEquals(10001, uploaded.foreign_id);
        // Glide loads asynchronously, so wait until a bitmap rather than a resource is shown.
        await("new avatar shown", () -> shown(avatar) != null);

        // the next login reads the new picture from the user data
        MainActivity again = MeTab.open(loginAs("student1", "123456"));
        ImageView avatar2 = again.findViewById(R.id.iv_avatar_me);
        await("stored avatar shown", () -> shown(avatar2) != null);
    }

    @Test
    public void aCameraPhotoIsCroppedAndUploaded() throws Exception {
        MainActivity main = MeTab.open(loginAs("student1", "123456"));
        ShadowActivity.IntentForResult camera = choose(main, R.id.tv_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera request carries the file URI it must write to; the test writes the photo
        // there itself.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File taken = MeTab.jpeg(new File(photo.getPath()), 640, 480);
        // the camera writes to EXTRA_OUTPUT and returns no data
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        cropAndAnswer(main, taken);
        assertEquals(10001, awaitUpload().foreign_id);
    }

    @Test
    public void aCameraPhotoIsCroppedWhenTheScreenWasRecreatedMeanwhile() throws Exception {
        loginAs("student1", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.IntentForResult camera = choose(MeTab.open(controller.get()), R.id.tv_camera);
        // The photo is written before recreation, as a camera app would do while this app is in
        // the background.
        File taken = MeTab.jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 640, 480);
        // The new instance must still know the photo's path, since the result carries no data;
        // cropAndAnswer checks that the crop source is that file.
        MainActivity main = controller.recreate().get();
        // receiveResult needs an intent this activity started, and the new instance started none,
        // so the result is delivered by request code instead.
        shadowOf(main).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        cropAndAnswer(main, taken);
    }

    @Test
    public void aFailedUploadClosesItsLoadingDialogAndSaysSo() throws Exception {
        MainActivity main = MeTab.open(loginAs("student1", "123456"));
        ShadowActivity.IntentForResult album = choose(main, R.id.tv_photo);
        File picked = MeTab.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg"), 800, 600);
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Stopping the backend after the pick makes the upload that follows cropping fail.
        mServer.stop();

        cropAndAnswer(main, picked);
        await("failure toast", () -> "上传失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog is the loading dialog the upload opened, and it must be closed after
        // the failure.
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
    }

    /** Taps the avatar and one option of the photo chooser; returns the picker it starts. */
    private static ShadowActivity.IntentForResult choose(MainActivity main, int option) {
        click(main, R.id.iv_avatar_me);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(option).performClick();
        // Choosing an option closes the pop-up before the picker starts.
        assertFalse(popup.isShowing());
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Checks the crop request for the source picture, writes its 400x400 output and answers. */
    private static void cropAndAnswer(MainActivity main, File source) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop source must be the exact file that the album or camera returned.
        assertEquals(source.getPath(), crop.intent.getData().getPath());
        // Only the requested width, outputX, is checked against 400.
        assertEquals(400, crop.intent.getIntExtra("outputX", 0));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        MeTab.jpeg(new File(out.getPath()), 400, 400);
        // An empty result Intent is enough, because the crop's output is the EXTRA_OUTPUT file
        // written just above.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private Store.Picture awaitUpload() {
        Store store = mServer.store();
        await("upload", () -> {
            // The backend fills the store on its own threads, so each read locks the store.
            synchronized (store) {
                return store.pictures.size() == 1;
            }
        });
        synchronized (store) {
            // Once the count is 1, this is the only picture.
            return store.pictures.values().iterator().next();
        }
    }

    /** The picture Glide put into the view, or null while it shows a resource. */
    private static Bitmap shown(ImageView view) {
        Drawable d = view.getDrawable();
        // Glide may wrap the image in a cross-fade TransitionDrawable, whose layer 1 is the
        // incoming image.
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        // getCurrent unwraps state or level drawables to what is drawn right now.
        d = d == null ? null : d.getCurrent();
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }
}
