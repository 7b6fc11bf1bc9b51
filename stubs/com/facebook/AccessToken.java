// Stand-in for the Facebook SDK's AccessToken, used by this app's LoginActivity (sign-in stand-in).
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** The signed-in user's id and the permissions granted at sign-in. */
public final class AccessToken {

    private static AccessToken current;

    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String userId, Collection<String> permissions) {
        this.userId = userId;
        this.permissions = new HashSet<>(permissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
