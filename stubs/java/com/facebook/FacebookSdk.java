package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK (sign-in and share service), which can't be had here. */
public final class FacebookSdk {

    /**
     * Does nothing here, unlike the SDK.
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}
