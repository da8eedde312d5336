package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's callback manager. The sign-in stand-in answers at once, so no
 * activity result is ever its own.
 */
public class CallbackManager {

    /**
     * Always false, unlike the SDK, which reports results it handled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
