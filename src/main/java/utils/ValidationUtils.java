/*
 * Whole-string match against Android's built-in Patterns.EMAIL_ADDRESS.
 */
package utils;

import android.util.Patterns;

public class ValidationUtils {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
