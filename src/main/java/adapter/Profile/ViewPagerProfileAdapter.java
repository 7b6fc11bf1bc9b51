/*
 * Drives a six-tab profile editor. getItem maps each position to a new edit fragment, and
 * getPageTitle returns the matching label from tabTitles. PAGE_COUNT, the switch cases and the
 * title array run in parallel, so adding or moving a tab means changing all three together.
 */
package adapter.Profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.Profile.EditUserMatchDetailsFragment;
import fragment.Profile.EditUserPersonalDetailsFragment;
import fragment.Profile.EditUserPhotosFragment;
import fragment.Profile.EditUserQusFragment;
import fragment.Profile.EditUserRatingQusFragment;
import fragment.Profile.EditUserRegistrationFragment;

public class ViewPagerProfileAdapter extends FragmentPagerAdapter {
    /**
     * Must equal tabTitles.length and the number of switch cases, because ViewPager only requests
     * positions below this count.
     */
    final int PAGE_COUNT = 6;
    private String tabTitles[] = new String[]{"PROFILE", "PERSONAL DETAIL", "MY QUESTIONNARIES", "MY RATING", "MY MATCH DETAILS", "MY PHOTOS"};


    public ViewPagerProfileAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions match tabTitles index for index; position 3, for example, gives
        // EditUserRatingQusFragment under "MY RATING". Any other position leaves the fragment
        // null.
        switch (position) {
            case 0:

                fragment = new EditUserRegistrationFragment();
                break;
            case 1:

                fragment = new EditUserPersonalDetailsFragment();
                break;
            case 2:

                fragment = new EditUserQusFragment();
                break;

            case 3:

                fragment = new EditUserRatingQusFragment();
                break;

            case 4:

                fragment = new EditUserMatchDetailsFragment();
                break;


            case 5:

                fragment = new EditUserPhotosFragment();
                break;
        }
        return fragment;


    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly, so a position outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }


}
