package com.galbeto.coolmatch;

/**
 * Privacy policy, opened from Settings (the FAQ screen with its own title and text).
 */
public class PrivacyPolicyActivity extends FAQActivity {

    public PrivacyPolicyActivity() {
        super(R.string.privacy_title, R.string.privacy_text);
    }
}
