/*
 * Maps each QuestionDetail in the list to a SingleQuestionPagerFragment page. The page index and
 * the complete list are passed as arguments under "position" and "getName", and the page count
 * equals the list's size.
 */
package adapter.Qustion;

import Model.SingleQustion.QuestionDetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.Questions.SingleQuestionPagerFragment;

import java.util.ArrayList;

public class SingleQuestionPagerAdapter extends FragmentPagerAdapter {


    Context ctx;
    ArrayList<QuestionDetail> singleQus = new ArrayList<>();

    public SingleQuestionPagerAdapter(FragmentManager fm, ArrayList<QuestionDetail> singleQus) {
        super(fm);
        this.singleQus = singleQus;
    }

    @Override
    public int getCount() {
        return singleQus.size();
    }

    @Override
    public Fragment getItem(int position) {

        SingleQuestionPagerFragment fragment = new SingleQuestionPagerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("getName", singleQus);

        // Setting arguments before returning lets the FragmentManager restore them if it recreates
        // the page.
        fragment.setArguments(args);
        return fragment;

    }

}
