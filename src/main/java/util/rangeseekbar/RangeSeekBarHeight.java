/*
 * Variant of RangeSeekBar whose listener type receives this bar typed as RangeSeekBarHeight. The
 * added setter wraps that listener in a base listener, which forwards both values and passes this.
 * The base setter stays callable as an overload.
 */
package util.rangeseekbar;

import android.content.Context;

/**
 * A RangeSeekBar whose listener is handed this bar as a RangeSeekBarHeight.
 */
public class RangeSeekBarHeight<T extends Number> extends RangeSeekBar<T> {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBarHeight<?> bar, T minValue, T maxValue);
    }

    public RangeSeekBarHeight(Context context) {
        super(context);
    }

    public void setOnRangeSeekBarChangeListener(final OnRangeSeekBarChangeListener<T> listener) {
        super.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) ->
                listener.onRangeSeekBarValuesChanged(this, minValue, maxValue));
    }
}
