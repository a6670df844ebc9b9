/*
 * Shows the features screen, which opens from web deep links "/features" and "/features/". The
 * terms text has a bold, black, non-underlined clickable span that opens the terms-and-conditions
 * URL from the application config. The continue button sends a logged-out user to login and closes
 * the screen for a logged-in user.
 */
package in.midezo.android.views.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.deepLink.WebDeepLink;

@WebDeepLink({"/features", "/features/"})
public class FeaturesActivity extends TrackedActivity {
    @BindView(R.id.top_background)
    ImageView topBackground;
    @BindView(R.id.tv_agreement)
    TextView tvTnC;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_features;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    @OnClick(R.id.continue_button)
    void continueClicked(){
        // A logged-out user is sent to login while this screen stays on the back stack.
        if(!userSession.isLoggedIn()){
            startActivity(new Intent(this, LoginActivity.class));
        }else{
            finish();
        }
    }

    private void initViews() {
        setupTermsText();
    }

    private void setupTermsText() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.tos));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The URL is read from the config on each tap, not when the span is created.
                String url = ((EApplication) getApplication()).getConfig().getTermsAndConditionsUrl();
                AppUtils.openUrl(FeaturesActivity.this, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Turns off the default link underline and uses the primary black colour in bold.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(FeaturesActivity.this, R.color.textColorPrimaryBlack));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };
        // The span starts at the terms title and runs to the end of the whole string. For example,
        // with "By continuing you agree to Terms" and the title "Terms", the index is 27 and the
        // span covers 27 to 32. If the title is not found, indexOf gives -1 and the span covers
        // the whole string from 0.
        int tncIndex = getResources().getString(R.string.tos).indexOf(getResources().getString(R.string.terms_conditions_title));
        ss.setSpan(clickableSpan, tncIndex == -1 ? 0 : tncIndex, getResources().getString(R.string.tos).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTnC.setText(ss);
        CommonLib.enableLinkClicks(tvTnC);
    }

    @Override
    protected boolean isToolbarHidden() {
        return false;
    }
}
