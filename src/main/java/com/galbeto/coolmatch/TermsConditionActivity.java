package com.galbeto.coolmatch;

/**
 * Terms and conditions, opened from Settings (the FAQ screen with its own title and text).
 */
public class TermsConditionActivity extends FAQActivity {

    public TermsConditionActivity() {
        super(R.string.terms_title, R.string.terms_text);
    }
}
