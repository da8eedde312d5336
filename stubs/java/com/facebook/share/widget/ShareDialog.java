package com.facebook.share.widget;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's share dialog. It can always show, and keeps what it was given
 * instead of posting it.
 */
public class ShareDialog {
    private ShareLinkContent shown;

    public ShareDialog(Activity activity) {
    }

    public ShareDialog(Fragment fragment) {
    }

    /**
     * Always true; the SDK checks the content type can be shown.
     */
    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void show(ShareLinkContent content) {
        shown = content;
    }

    public ShareLinkContent getShown() {
        return shown;
    }
}
