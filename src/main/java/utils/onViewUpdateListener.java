/*
 * Callback interface passing a single float value on view updates.
 */
package utils;

public interface onViewUpdateListener {
    void onViewUpdate(float value);
}
