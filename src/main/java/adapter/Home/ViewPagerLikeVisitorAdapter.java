/*
 * Supplies the two tabs of a ViewPager, showing LikeFragment at position 0 and VisitorFragment at
 * position 1. The pager asks for the count, each fragment and each tab title by position. All
 * three must therefore agree on the same two positions.
 */
package adapter.Home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.LikeVisitor.LikeFragment;
import fragment.LikeVisitor.VisitorFragment;

public class ViewPagerLikeVisitorAdapter extends FragmentPagerAdapter {
/**
 * Must stay equal to the tabTitles length and the cases in getItem, or titles index out of range
 * or getItem returns null.
 */
final int PAGE_COUNT=2;
private String tabTitles[] ={"LIKE", "VISITOR"};
    public ViewPagerLikeVisitorAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet, so a new instance is built per first visit.
        Fragment fragment=null;
        switch (position){
            case 0:
                fragment=new LikeFragment();
                break;
            case 1:
                fragment=new VisitorFragment();
                break;
        }
        return fragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 is "LIKE" and 1 is "VISITOR", matching the fragments from getItem.
        return tabTitles[position];
    }
}
