package adapter.RatingQus;

import Model.RatingQus.RatingDetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.RatingQuestions.RatingQuestionPagerFragment;

import java.util.ArrayList;

/**
 * Pager with one page per RatingDetail. Every page gets the full list and its own index, so the
 * fragment selects its entry by position.
 */
public class RatingQuestionPagerAdapter extends FragmentPagerAdapter {
    ArrayList<RatingDetail> singleQus = new ArrayList<>();
    Context ctx;

    /**
     * Constructor of the adapter
     */
    public RatingQuestionPagerAdapter(FragmentManager fm, ArrayList<RatingDetail> singleQus) {
        super(fm);
        // Stores the caller's list reference, so getCount follows later changes to that list.
        this.singleQus = singleQus;

    }

    @Override
    public int getCount() {
        return singleQus.size();
    }

    @Override
    public Fragment getItem(int position) {
        RatingQuestionPagerFragment pagerFragment = new RatingQuestionPagerFragment();
        // Attach some data to the fragment
        // that we'll use to populate our fragment layouts
        Bundle args = new Bundle();
        // The keys "position" and "getName" must match the ones RatingQuestionPagerFragment reads.
        args.putInt("position", position);
        args.putSerializable("getName", singleQus);

        // Set the arguments on the fragment
        // that will be fetched in the
        // RatingQuestionPagerFragment

        pagerFragment.setArguments(args);

        return pagerFragment;
    }


}
