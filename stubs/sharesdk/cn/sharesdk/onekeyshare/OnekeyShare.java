// Stand-in for ShareSDK's OnekeyShare (share service): show() opens a plain dialog with the shared content.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {

    // Only title, text and url are shown; the other setters accept and drop their values.
    private String mTitle;
    private String mText;
    private String mUrl;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setMessage(mText + "\n" + mUrl)
                .setPositiveButton("关闭", null)
                .show();
    }
}
