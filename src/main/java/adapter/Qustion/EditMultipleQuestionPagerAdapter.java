/*
 * Gives a ViewPager one EditMultipleQuestionPagerFragment per question-and-answer record. getItem
 * passes the fragment its position and the whole list under "getName", so each page reads its own
 * record, and the list's size sets the page count.
 */
package adapter.Qustion;

import Model.QustionnAries.QuestionsAnsModel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.Questions.EditMultipleQuestionPagerFragment;

import java.util.ArrayList;

public class EditMultipleQuestionPagerAdapter extends FragmentPagerAdapter {

    Context ctx;
    ArrayList<QuestionsAnsModel> singleQus = new ArrayList<>();

    public EditMultipleQuestionPagerAdapter(FragmentManager fm, ArrayList<QuestionsAnsModel> singleQus) {
        super(fm);
        this.singleQus = singleQus;
    }

    @Override
    public int getCount() {
        return singleQus.size();
    }

    @Override
    public Fragment getItem(int position) {

        EditMultipleQuestionPagerFragment fragment = new EditMultipleQuestionPagerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        // The whole list is stored rather than one record. Its elements must be Serializable for
        // the arguments to be written out when fragment state is saved.
        args.putSerializable("getName", singleQus);

        fragment.setArguments(args);
        return fragment;

    }
}
