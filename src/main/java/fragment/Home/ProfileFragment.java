/*
 * Hosts the profile-editing screen: a tab strip bound to a pager whose pages come from
 * ViewPagerProfileAdapter. onCreateView sets the title, removes the action bar's elevation on
 * Lollipop and later, inflates the layout and calls setView to connect the tabs and the pager.
 */
package fragment.Home;

import adapter.Profile.ViewPagerProfileAdapter;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.coolmatch.R;

import utils.NonSwipeableViewPager;

public class ProfileFragment extends Fragment {
    private ViewPagerProfileAdapter viewPagerAdapter;
    private TabLayout tabLayoutProfile;
    private NonSwipeableViewPager viewpager;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(" Edit Profile ");
        // The elevation is cleared only on API 21 and later, so the tab strip sits flush under the
        // action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setElevation(0);
        }
        rootView = inflater.inflate(R.layout.profile_fragment_layout, container, false);
        // This screen adds no items to the options menu.
        setHasOptionsMenu(false);
        setView();
        return rootView;
    }

    public void setView() {
        viewpager = (NonSwipeableViewPager) rootView.findViewById(R.id.viewpagerEditDetails);
        tabLayoutProfile = (TabLayout) rootView.findViewById(R.id.tabLayoutEditAllDetails);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        viewPagerAdapter = new ViewPagerProfileAdapter(getChildFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page and keeps the selected tab and the
        // current page in step.
        tabLayoutProfile.setupWithViewPager(viewpager);
        tabLayoutProfile.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutProfile.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Unselected tabs use whiteOpacity70, and the selected tab and its indicator use white.
        tabLayoutProfile.setTabTextColors(getResources().getColor(R.color.whiteOpacity70), getResources().getColor(R.color.white));
        tabLayoutProfile.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
