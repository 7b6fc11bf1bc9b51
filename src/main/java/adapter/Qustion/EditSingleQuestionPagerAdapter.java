/*
 * Pages through question-and-answer records with one EditSingleQuestionPagerFragment per record.
 * getItem bundles the page index with the full list under "getName", so each page can pick out its
 * own record, and getCount follows the list's size.
 */
package adapter.Qustion;

import Model.QustionnAries.QuestionsAnsModel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.Questions.EditSingleQuestionPagerFragment;

import java.util.ArrayList;

public class EditSingleQuestionPagerAdapter extends FragmentPagerAdapter {

    Context ctx;
    ArrayList<QuestionsAnsModel> singleQus = new ArrayList<>();

    public EditSingleQuestionPagerAdapter(FragmentManager fm, ArrayList<QuestionsAnsModel> singleQus) {
        super(fm);
        this.singleQus = singleQus;
    }

    @Override
    public int getCount() {
        return singleQus.size();
    }

    @Override
    public Fragment getItem(int position) {

        EditSingleQuestionPagerFragment fragment = new EditSingleQuestionPagerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("getName", singleQus);

        fragment.setArguments(args);
        return fragment;

    }
}
