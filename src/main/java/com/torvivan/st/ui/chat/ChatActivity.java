/*
 * Hosts the chat screen. getIntent packs a title, target id and origin into extras, and
 * onCreateFragment reads them back to set the title and build ChatFragment. setUpPresenters then
 * wires a ChatPresenter between the chat message model and that fragment.
 */
package com.torvivan.st.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.torvivan.st.base.common.OnKeyPressListener;
import com.torvivan.st.base.common.activity.SingleFragmentActivity;
import com.torvivan.st.data.Injection;

/**
 * 聊天对方
 * */

public class ChatActivity extends SingleFragmentActivity{

    private ChatContact.Presenter mPresenter;

    public static Intent getIntent(Context context, String title, Long targetId, String from){
        Intent intent = new Intent();
        intent.putExtra(ChatFragment.TITLE,title);
        intent.putExtra(ChatFragment.TARGET_ID,targetId);
        intent.putExtra(ChatFragment.FROM,from);
        intent.setClass(context,ChatActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        String mTitle = getIntent().getStringExtra(ChatFragment.TITLE);
        // A missing id extra yields 0.
        long mTargetId = getIntent().getLongExtra(ChatFragment.TARGET_ID,0L);
        String mFrom = getIntent().getStringExtra(ChatFragment.FROM);

        setTextTitle(mTitle);
        return ChatFragment.newInstance(mTargetId,mFrom,mTitle);

    }

    @Override
    protected void setUpPresenters() {

        // The cast throws ClassCastException unless the hosted fragment implements
        // ChatContact.View.
        mPresenter = new ChatPresenter(Injection.provideChatMessageModel(), (ChatContact.View) getFragment());
    }

    @Override
    public void onBackPressed() {
        // Back presses go only to the fragment as a KEYCODE_BACK event. super is never called, so
        // the default back handling does not run here.
        OnKeyPressListener listener = (OnKeyPressListener) getFragment();
        listener.onKeyDownEvent(KeyEvent.KEYCODE_BACK);
    }




}
