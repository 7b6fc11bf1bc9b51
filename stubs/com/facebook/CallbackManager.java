// Stand-in for the Facebook SDK's CallbackManager, used by this app's LoginActivity (sign-in stand-in).
package com.facebook;

import android.content.Intent;

/**
 * The stand-in's LoginButton answers at once instead of through a Facebook activity, so no
 * activity result is ever one of its own.
 */
public final class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private CallbackManager() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
