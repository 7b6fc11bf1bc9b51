/*
 * Backs a ViewPager with one MultipleQuestionPagerFragment per QuestionDetail. getItem packs the
 * position together with the full list under "getName", so each page can find its own question,
 * and getCount tracks the list's size.
 */
package adapter.Qustion;

import Model.SingleQustion.QuestionDetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.Questions.MultipleQuestionPagerFragment;

import java.util.ArrayList;

public class MultipleQuestionPagerAdapter extends FragmentPagerAdapter {

    Context ctx;
    ArrayList<QuestionDetail> singleQus = new ArrayList<>();

    public MultipleQuestionPagerAdapter(FragmentManager fm, ArrayList<QuestionDetail> singleQus) {
        super(fm);
        // Replaces the empty list made at declaration, so the caller's list decides the page
        // count.
        this.singleQus = singleQus;
    }

    @Override
    public int getCount() {
        return singleQus.size();
    }

    @Override
    public Fragment getItem(int position) {

        MultipleQuestionPagerFragment fragment = new MultipleQuestionPagerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("getName", singleQus);

        fragment.setArguments(args);
        return fragment;

    }
}
