/*
 * Hosts the how-to-register screen. On every creation the activity inflates its container layout
 * and puts a new HowToRegisterFragment into the fragment container. It also asks for a back button
 * in the action bar.
 */
package in.midezo.android.login.views.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

import in.midezo.android.R;
import in.midezo.android.login.views.fragments.HowToRegisterFragment;
import in.midezo.android.tracking.TrackedActivity;

public class HowToRegisterActivity extends TrackedActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(HowToRegisterFragment.newInstance(), R.id.fragment_container, false);
    }


    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_how_to_register;
    }
}
