/*
 * Help menu screen. Five rows open web pages whose addresses come from the config held by
 * EApplication, and one row opens FeaturesActivity. Clicks reach these methods through
 * HelpActivity_ViewBinding.
 */
package in.midezo.android.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AppUtils;

public class HelpActivity extends TrackedActivity {
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_help;
    }

    @OnClick(R.id.faqs) public void openFaqs() {
        // The FAQ address is read from the application config when the row is clicked and opened
        // through AppUtils.openUrl.
        AppUtils.openUrl(this, ((EApplication) getApplication()).getConfig().getFaqUrl());
    }

    @OnClick(R.id.permissions) public void openPermissions() {
        // This row opens a screen inside the app instead of a web page.
        startActivity(new Intent(this, FeaturesActivity.class));
    }


    @OnClick(R.id.privacy) public void openPrivacy() {
        AppUtils.openUrl(this, ((EApplication) getApplication()).getConfig().getPrivacyUrl());
    }

    @OnClick(R.id.contactus) public void openContactUs() {
        AppUtils.openUrl(this, ((EApplication) getApplication()).getConfig().getContactUsUrl());
    }

    @OnClick(R.id.terms) public void openTermsConditions() {
        AppUtils.openUrl(this, ((EApplication) getApplication()).getConfig().getTermsUrl());
    }

    @OnClick(R.id.aboutus) public void openAboutUs() {
        AppUtils.openUrl(this, ((EApplication) getApplication()).getConfig().getAboutUsUrl());
    }

    @Override @Nullable protected String getToolbarTitle() {
        return getString(R.string.help);
    }

    /**
     * Unlike GSTRDetailsActivity, this screen keeps the toolbar home button.
     */
    @Override protected boolean showsHomeButton() {
        return true;
    }
}
