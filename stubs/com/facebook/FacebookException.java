// Stand-in for the Facebook SDK's FacebookException, used by this app's LoginActivity (sign-in stand-in).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
