// Stand-in for LikeButton's OnLikeListener (jd-alexander/LikeButton), used by this app's match details screen.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
