/*
 * Token field built on TokenCompleteTextView with Person as the token type. Completed text becomes
 * a Person holding that text, and each token is drawn as a plain TextView showing the name.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Answer field that turns typed text into Person tokens, each shown as its name.
 */
public class ContactsCompletionView extends TokenCompleteTextView<Person> {

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(Person person) {
        TextView view = new TextView(getContext());
        view.setText(person.getName());
        return view;
    }

    @Override
    protected Person defaultObject(String completionText) {
        return new Person(completionText);
    }
}
