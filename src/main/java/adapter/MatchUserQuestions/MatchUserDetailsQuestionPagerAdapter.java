/*
 * Supplies a ViewPager with one UserMatchQuestionPagerFragment per string in the given list. Each
 * fragment receives its index and the whole list as arguments, so it can pick out its own entry,
 * and the list's size sets the page count.
 */
package adapter.MatchUserQuestions;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.MatchQuestions.UserMatchQuestionPagerFragment;

import java.util.ArrayList;

public class MatchUserDetailsQuestionPagerAdapter extends FragmentPagerAdapter {

    Context ctx;
    ArrayList<String> name = new ArrayList<>();

    public MatchUserDetailsQuestionPagerAdapter(FragmentManager fm, ArrayList<String> name) {
        super(fm);
        this.name = name;
    }

    @Override
    public int getCount() {
        return name.size();
    }

    @Override
    public Fragment getItem(int position) {

        UserMatchQuestionPagerFragment fragment = new UserMatchQuestionPagerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("getQustion", name);

        // Arguments are attached before the fragment is returned, so they survive the
        // FragmentManager recreating it.
        fragment.setArguments(args);
        return fragment;

    }
}
