/*
 * Feeds a ViewPager with one centre-cropped ImageView per photo, created on demand and removed
 * when the pager lets the page go.
 */
package adapter.Home;

import Model.UserMatchDetails.PhotoModel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages of a match's photos (PhotoModel.getPhotoUrl()), one picture per page.
 */
public class CustomImageAdapter extends PagerAdapter {
    Context ctx;
    ArrayList<PhotoModel> photos;

    public CustomImageAdapter(Context ctx, ArrayList<PhotoModel> photos) {
        this.ctx = ctx;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // The photo list is read live, so changes to it need notifyDataSetChanged before the pager
        // sees them.
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(ctx);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso fills the view asynchronously, so the page is added to the container before its
        // picture arrives.
        Picasso.with(ctx).load(photos.get(position).getPhotoUrl()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
