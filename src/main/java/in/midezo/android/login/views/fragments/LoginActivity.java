/*
 * Hosts a two-tab pager: the first tab is registration (RegisterHostFragment) and the second is
 * login (LoginHostFragment), each with a custom header. onCreate reads an optional phone number
 * extra, builds the pager, and opens the login tab when the saved session already has a user name.
 * Whenever paging settles, the keyboard is hidden and the visible page becomes the primary
 * navigation fragment. Hosted fragments reach the activity through ValueCallback and
 * PhoneLoginCallbacks, and every activity it starts receives the from_splash extra.
 */
package in.midezo.android.login.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import in.midezo.android.R;
import in.midezo.android.callbacks.ValueCallback;
import in.midezo.android.login.views.fragments.login.LoginHostFragment;
import in.midezo.android.login.views.fragments.login.PhoneLoginCallbacks;
import in.midezo.android.login.views.fragments.register.RegisterHostFragment;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.Preferences;
import in.midezo.android.utils.deepLink.WebDeepLink;

@WebDeepLink({"login", "/login"})
public class LoginActivity extends TrackedActivity implements ValueCallback, PhoneLoginCallbacks {
    private Preferences session;
    private String phoneNo;
    @BindView(R.id.sliding_tabs)
    TabLayout vTabLayout;
    @BindView(R.id.company_pager)
    ViewPager vViewPager;
    private LoginPagerAdapter pagerAdapter;
    protected FragmentManager fragmentManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    // Clears the existing task, so this login screen becomes the only activity in it.
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = Preferences.getInstance();
        fragmentManager = getSupportFragmentManager();
        // phoneNo stays null unless the launching intent supplied it.
        if (getIntent() != null && getIntent().hasExtra("phoneNo")) {
            phoneNo = getIntent().getStringExtra("phoneNo");
        }

        setupViewPager();

        setupPageChangeListener();
    }

    private void setupPageChangeListener() {
        // positionOffset is 0 once a page is fully in view, so this work runs after scrolling
        // settles; it may still run more than once for the same page.
        vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset == 0.0f) {

                    CommonLib.hideSoftKeyboard(LoginActivity.this);
                    FragmentTransaction transaction = getSupportFragmentManager().
                            beginTransaction();
                    // The fragment comes from the adapter's tracking map and is null if that
                    // position has not been instantiated. commitAllowingStateLoss avoids an
                    // exception if this fires after state has been saved.
                    transaction.setPrimaryNavigationFragment(pagerAdapter.getFragment(position));
                    transaction.commitAllowingStateLoss();

                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected boolean shouldShowBackButton() {
        return false;
    }

    private void setupViewPager() {
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        vViewPager.setAdapter(pagerAdapter);

        vTabLayout.setupWithViewPager(vViewPager);

        // Custom headers replace the default tab text; this must come after setupWithViewPager,
        // which creates the tabs from the adapter.
        for (int i = 0; i < vTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = vTabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(pagerAdapter.getTabView(i));
            }
        }
        // A stored user name opens the pager on the login tab at index 1; otherwise it opens on
        // registration.
        if (!TextUtils.isEmpty(userSession.getUser().getUserName())) {
            vViewPager.setCurrentItem(1);
        } else {
            vViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch from this activity gets from_splash=true, and the caller's own Intent
        // object is modified.
        intent.putExtra("from_splash", true);
        super.startActivity(intent);
    }

    @Override
    public void onValue(String key, Object value) {
        addProperty(key, value);
    }

    @Override
    public void onNavigateBack() {
        // Returns to the registration tab at index 0.
        vViewPager.setCurrentItem(0);
    }

    private class LoginPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the live fragment for each position: instantiateItem adds it and destroyItem
         * removes it, so getFragment sees only pages the pager currently holds.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // Fixed at two pages; getItem and getTabView both treat any position other than 0 as
            // the login page.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return RegisterHostFragment.newInstance();
            }
            return LoginHostFragment.newInstance();

        }

        public View createTabView(@StringRes int headingRes, @StringRes int subHeadingRes, boolean showLeftLine) {
            // The view is inflated without a parent, so layout params on the root of
            // login_custom_tab are not applied.
            View v = LayoutInflater.from(LoginActivity.this).inflate(R.layout.login_custom_tab, null);

            TextView heading = (TextView) v.findViewById(R.id.heading_custom_tab);
            heading.setText(headingRes);
            TextView subHeading = (TextView) v.findViewById(R.id.sub_heading_custom_tab);

            subHeading.setText(subHeadingRes);


            // Only the login header, at position 1, shows left_line.
            if (showLeftLine)
                v.findViewById(R.id.left_line).setVisibility(View.VISIBLE);
            else
                v.findViewById(R.id.left_line).setVisibility(View.GONE);

            return v;
        }

        public Fragment getFragment(int index) {
            return fragments.get(index);
        }

        public View getTabView(int position) {
            if (position == 0) {
                return createTabView(R.string.register, R.string.for_new_user, false);

            } else {
                return createTabView(R.string.log_in, R.string.for_registered_users, true);

            }
        }
    }

}
