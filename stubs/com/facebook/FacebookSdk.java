// Stand-in for the Facebook SDK's FacebookSdk, used by this app's LoginActivity (sign-in stand-in).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /** Nothing to set up: the stand-in's sign-in needs no app id or network. */
    public static void sdkInitialize(Context applicationContext) {
    }
}
