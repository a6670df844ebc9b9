/*
 * Hosts two EwayBillFragment tabs, Part A slips and e-way bills, in a ViewPager with custom tab
 * views whose titles show each list's bill count. onCreate builds both fragments and wires the
 * pager and tabs. It also fetches a scheduled notification, picks the starting tab from intent
 * extras and refreshes both lists on every published refresh event. Detail screens started by the
 * fragments report back through onActivityResult, which switches tabs and refreshes lists
 * depending on the returned bill. createIntent and the deep-link entry point build the intent that
 * opens this screen.
 */
package in.midezo.android.views.activities.homescreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.EwayBillType;
import in.midezo.android.data.ScheduledNotificationResponseDto;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.deepLink.WebDeepLink;
import in.midezo.android.views.BillDetailLayout;
import in.midezo.android.views.activities.EwayBillHistoryActivity;

import io.reactivex.disposables.Disposable;

public class HomeActivity extends TrackedActivity implements BillTypeListener {

    @BindView(R.id.viewPager)
    ViewPager noSwipeViewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.toolbarTextContainer)
    ViewGroup toolbarTextContainer;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @BindView(R.id.closed_bills)
    TextView tvClosedBills;

    @BindView(R.id.toolbarHome)
    Toolbar toolBar;

    /**
     * Both tab views are assigned in createTabView and stay null until setupTabs has run.
     */
    ViewGroup partATab;
    ViewGroup ewayBillTab;

    /**
     * Kept as fields so tab clicks, refresh events and activity results can call scrollToTop and
     * refresh on them directly.
     */
    EwayBillFragment ewayBillFragment, partAFragment;

    private TextView ewayBillTabTitle, partATabTitle;
    /**
     * Only results carrying this code go through the generated-bill branch of onActivityResult.
     */
    private final int requestCode = 1001;

    @Override
    public String getScreenName() {
        return getString(R.string.e_way_bills);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists use the two-argument factory, so neither is filterable; only the e-way bill
        // list turns on the last visibility flag.
        partAFragment = EwayBillFragment.newInstance(new BillDetailLayout.BillDetailLayoutVisibility(
                        false, false, false, false), EwayBillType.PARTA
        );
        ewayBillFragment = EwayBillFragment.newInstance(new BillDetailLayout.BillDetailLayoutVisibility(
                        false, false, false, true), EwayBillType.ACTIVE_EWAY
        );
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(),
                this, partAFragment, ewayBillFragment);
        noSwipeViewPager.setAdapter(adapter);
        // Tabs exist only after setupWithViewPager. setupTabs must come after it and before the
        // click listeners below, which use partATab and ewayBillTab.
        tabLayout.setupWithViewPager(noSwipeViewPager);
        setupTabs();
        registerNotifications();

        partATab.setOnClickListener(v -> {
            partAFragment.scrollToTop();
            noSwipeViewPager.setCurrentItem(0);
        });

        ewayBillTab.setOnClickListener(v -> {
            ewayBillFragment.scrollToTop();
            noSwipeViewPager.setCurrentItem(1);
        });

        // A true extra selects the e-way bill tab (index 1) and false selects the Part A tab; with
        // no extra, the pager stays on its first page. createIntent(context, true) therefore opens
        // on e-way bills.
        if (getIntent().hasExtra("part_a_or_ewaybill")) {
            boolean part_a = getIntent().getBooleanExtra("part_a_or_ewaybill", false);
            if (part_a) {
                ewayBillTab.performClick();
            } else {
                partATab.performClick();
            }
        }

        // Closed bills open only when the closed_ewaybills extra is present and part_a_or_ewaybill
        // is true; the click listener for them was set through setupTabs above.
        if (getIntent().hasExtra("closed_ewaybills") && getIntent().getBooleanExtra("part_a_or_ewaybill", false)) {
            tvClosedBills.performClick();
        }

        // reload both lists whenever a refresh event is published
        addDisposables(new Disposable[]{AppSession.refreshEvents.subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean reload) {
                // The Boolean value is ignored; every event refreshes both lists.
                partAFragment.refresh();
                ewayBillFragment.refresh();
            }
        })});
    }

    /**
     * Blanks the action-bar title because toolbarTitle shows it, enables the up arrow and wires
     * the closed-bills link.
     */
    private void setupToolbar() {
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(getString(R.string.e_way_bills));
        tvClosedBills.setOnClickListener(view -> openClosedBills());
    }

    private void openClosedBills() {
        startActivityForResult(EwayBillHistoryActivity.createIntent(HomeActivity.this), 1002);
    }

    private void setupTabs() {
        setupToolbar();

        // The tab count comes from HomePagerAdapter, so this runs for positions 0 and 1.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = createTabView(i);
                if (customView != null) {
                    tab.setCustomView(customView);
                }
            }
        }
    }


    private View createTabView(int position) {
        // Each tab inflates its own custom_tab view; positions other than 0 and 1 get the view
        // with no title set.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        switch (position) {
            case 0: {
                partATabTitle = view.findViewById(R.id.title);
                partATab = view.findViewById(R.id.tabView);
                partATabTitle.setText(getString(R.string.part_a_slips));
                break;
            }
            case 1: {
                ewayBillTabTitle = view.findViewById(R.id.title);
                ewayBillTab = view.findViewById(R.id.tabView);
                ewayBillTabTitle.setText(getString(R.string.e_way_bills));
                break;
            }
        }
        return view;
    }

    private void registerNotifications() {

        // Sends the last received notification id stored in preferences, or 0 when none is stored.
        // Responses go to handleNotification and errors to errorHandler.
        disposables.add(networkHelper
                .subscribe(this, networkService.getScheduledNotification(preferences.getLong("lastCustomNotificationIdReceived", 0L)),
                        this::handleNotification,
                        throwable -> errorHandler
                                .handleError(this, throwable))
        );
    }

    protected void handleNotification(ScheduledNotificationResponseDto response) {
        // Nothing is shown for a missing response or DTO, or when AppUtils.isValidString rejects
        // the message.
        if (response == null || response.getScheduledNotificationDto() == null)
            return;

        if (AppUtils.isValidString(response
                .getScheduledNotificationDto()
                .getMessage())) {

            showScheduledNotification(response.getScheduledNotificationDto());
        }
    }

    @Override
    public void onBillTypeSelected(EwayBillType type, int size) {
        // Only ewayBillTabTitle is checked, but setupTabs assigns partATabTitle in the same pass,
        // so both exist once the tabs are built.
        if (ewayBillTabTitle != null) {
            // A zero count shows the bare title; otherwise the count is appended, so 12 Part A
            // slips show the part_a_slips text followed by (12). Any type other than ACTIVE_EWAY
            // updates the Part A title.
            if (size == 0) {
                if (type == EwayBillType.ACTIVE_EWAY)
                    ewayBillTabTitle.setText(getString(R.string.e_way_bills));
                else
                    partATabTitle.setText(getString(R.string.part_a_slips));
            } else {
                if (type == EwayBillType.ACTIVE_EWAY)
                    ewayBillTabTitle.setText(getString(R.string.e_way_bills) + "(" + size + ")");
                else
                    partATabTitle.setText(getString(R.string.part_a_slips) + "(" + size + ")");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A generated bill with transport mode "0" and no valid vehicle number selects the Part A
        // tab; any other bill selects the e-way tab.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("intent_generated_ewaybill_detail")) {
                EwayBillResponseDto response = (EwayBillResponseDto) data.getSerializableExtra("intent_generated_ewaybill_detail");
                if (response.getTransporterDetailsDto().getTransportMode().equals("0") && !AppUtils.isValidString(response.getTransporterDetailsDto().getVehicleNumber())) {
                    partATab.performClick();
                } else {
                    ewayBillTab.performClick();
                }
            }
        } else if (requestCode == 2) {
            // Request code 2 comes from EwayBillFragment.onIndexSelected. data is used without a
            // null check in both result branches, so these results must carry an intent.
            if (resultCode == 302) {
                if (data.hasExtra("intent_ewaybill_operations_response_dto")
                        && data.getSerializableExtra("intent_ewaybill_operations_response_dto") != null) {

                    EwayBillResponseDto bill = (EwayBillResponseDto) data
                            .getSerializableExtra("intent_ewaybill_operations_response_dto");

                    // Here any non-null vehicle number counts, even an empty one, and the
                    // transport mode is not checked. Such bills refresh the e-way list, others
                    // refresh the Part A list, and closed bills are opened afterwards.
                    if (bill.getTransporterDetailsDto() != null && bill.getTransporterDetailsDto().getVehicleNumber() != null) {
                        ewayBillFragment.refresh();
                    } else partAFragment.refresh();
                    tvClosedBills.performClick();

                }
            } else if (resultCode == 301) {
                if (data.hasExtra("intent_ewaybill_operations_response_dto")
                        && data.getSerializableExtra("intent_ewaybill_operations_response_dto") != null) {

                    EwayBillResponseDto bill = (EwayBillResponseDto) data
                            .getSerializableExtra("intent_ewaybill_operations_response_dto");

                    // The same vehicle-number test picks the tab, then both lists are refreshed
                    // whichever tab was chosen.
                    if (bill.getTransporterDetailsDto() != null && bill.getTransporterDetailsDto().getVehicleNumber() != null) {
                        ewayBillTab.performClick();
                    } else
                        partATab.performClick();

                    ewayBillFragment.refresh();
                    partAFragment.refresh();
                }
            }
        }
    }

    /**
     * Every listed path opens this screen on the Part A tab, because false is passed to
     * createIntent.
     */
    @WebDeepLink({
            "",
            "/",
            "/part",
            "/parta/"
    })
    public static Intent getIntentForDeeplink(Context context, Bundle bundle) {

        Uri uri = Uri.parse(bundle.getString("deep_link_uri"));

        Uri.Builder deeplinkUri = uri.buildUpon();

        return createIntent(
                context,
                false
        );
    }


    public static Intent createIntent(Context context, boolean partA) {
        Intent detailsIntent = new Intent(context, HomeActivity.class);
        detailsIntent.putExtra("part_a_or_ewaybill", partA);
        // NEW_TASK lets a non-activity context start this screen; CLEAR_TOP removes activities
        // stacked above an existing HomeActivity in the task.
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return detailsIntent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else return super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Serves the two fragment instances built in onCreate. The count is fixed at 2, so the null
     * and empty-title fallbacks are reached only for other positions.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {
        private Activity activity;
        private Fragment partAFragment, ewayBillFragment;

        private HomePagerAdapter(FragmentManager fm, Activity activity, Fragment partAFragment, Fragment ewayBillFragment) {
            super(fm);
            this.activity = activity;
            this.partAFragment = partAFragment;
            this.ewayBillFragment = ewayBillFragment;
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return activity.getResources().getString(R.string.part_a_slips);
            else if (position == 1)
                return activity.getResources().getString(R.string.e_way_bills);
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return partAFragment;
            else if (position == 1)
                return ewayBillFragment;
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * The layout has its own toolbar, set up in setupToolbar, so the base toolbar and menu are
     * turned off.
     */
    @Override
    protected boolean usesBaseToolbar() {
        return false;
    }

    @Override
    protected boolean usesBaseMenu() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }
}
