package adapter.RatingQus;

import Model.RatingQus.RatingQueAn;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.RatingQuestions.EditRatingQuestionPagerFragment;

import java.util.ArrayList;

/**
 * Pager with one page per entry in singleQus. Every page gets the whole list plus its own index,
 * so the fragment picks its entry by position.
 */
public class EditRatingQuestionPagerAdapter extends FragmentPagerAdapter {
    ArrayList<RatingQueAn> singleQus = new ArrayList<>();
    Context ctx;

    /**
     * Constructor of the adapter
     */
    public EditRatingQuestionPagerAdapter(FragmentManager fm, ArrayList<RatingQueAn> singleQus) {
        super(fm);
        // Keeps the caller's list reference, so getCount follows later changes to that same list.
        this.singleQus = singleQus;

    }

    @Override
    public int getCount() {
        return singleQus.size();
    }

    @Override
    public Fragment getItem(int position) {
        EditRatingQuestionPagerFragment pagerFragment = new EditRatingQuestionPagerFragment();
        // Attach some data to the fragment
        // that we'll use to populate our fragment layouts
        Bundle args = new Bundle();
        // The keys "position" and "ratingDetails" must match the ones
        // EditRatingQuestionPagerFragment reads.
        args.putInt("position", position);
        args.putSerializable("ratingDetails", singleQus);

        // Set the arguments on the fragment
        // that will be fetched in the
        // EditRatingQuestionPagerFragment

        pagerFragment.setArguments(args);

        return pagerFragment;
    }


}
