// Stand-in for LikeButton (jd-alexander/LikeButton), the like toggle of this app's match details screen.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A click toggles liked, shows the like or the unlike drawable and tells the listener. The like
 * drawable is a red dot; the unlike one is a grey dot until setUnlikeDrawableRes.
 */
public class LikeButton extends ImageView {

    private final Drawable likeDrawable = dot(Color.RED);
    private Drawable unlikeDrawable = dot(Color.GRAY);
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        show();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public void setUnlikeDrawableRes(int resId) {
        unlikeDrawable = ContextCompat.getDrawable(getContext(), resId);
        show();
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        show();
    }

    @Override
    public boolean performClick() {
        liked = !liked;
        show();
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
        return super.performClick();
    }

    private void show() {
        setImageDrawable(liked ? likeDrawable : unlikeDrawable);
    }

    private static Drawable dot(int color) {
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(color);
        dot.setIntrinsicWidth(48);
        dot.setIntrinsicHeight(48);
        return dot;
    }
}
