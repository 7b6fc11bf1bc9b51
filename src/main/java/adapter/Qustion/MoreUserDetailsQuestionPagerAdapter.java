/*
 * Provides a ViewPager with one UserMoreQuestionPagerFragment per string in the list. Each page
 * receives its index and the entire list under "getQustion", and the list's size sets how many
 * pages exist.
 */
package adapter.Qustion;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.Questions.UserMoreQuestionPagerFragment;

import java.util.ArrayList;

public class MoreUserDetailsQuestionPagerAdapter extends FragmentPagerAdapter {

    Context ctx;
    ArrayList<String> name = new ArrayList<>();

    public MoreUserDetailsQuestionPagerAdapter(FragmentManager fm, ArrayList<String> name) {
        super(fm);
        this.name = name;
    }

    @Override
    public int getCount() {
        return name.size();
    }

    @Override
    public Fragment getItem(int position) {

        UserMoreQuestionPagerFragment fragment = new UserMoreQuestionPagerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        // The list is shared with every page, and the "position" argument tells each page which
        // entry is its own.
        args.putSerializable("getQustion", name);

        fragment.setArguments(args);
        return fragment;

    }
}
