/*
 * Shows a paged, pull-to-refresh list of e-way bills, built from the bill numbers passed in the
 * intent, and lets the user pick several of them. An EwayBillPresenter loads the pages and hands
 * them back through the HomeView callbacks: showBills appends items and hideLoading stops both
 * loading indicators. The adapter reports each selection change through onIndexSelected, which
 * updates the toolbar count and turns the done button on or off. Tapping done collects the
 * selected bill numbers and passes them on to UpdateVehicleNumberActivity.
 */
package in.midezo.android.views.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import in.midezo.android.R;
import in.midezo.android.callbacks.IndexCallback;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.views.activities.homescreen.EwayBillPresenter;
import in.midezo.android.views.activities.homescreen.HomeView;
import in.midezo.android.views.adapter.ConsolidateEwayBillAdapter;
import in.midezo.android.views.components.SubmitButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * IndexCallback receives selection changes from the adapter, and HomeView receives pages and
 * loading state from the presenter.
 */
public class ConsolidateSuggestionActivity extends TrackedActivity implements IndexCallback, HomeView {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    @BindView(R.id.swipeRefresh)
    protected SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.plus_icon)
    TextView plusIcon;
    @BindView(R.id.doneButton)
    SubmitButton doneButton;
    @BindView(R.id.tv_notification)
    TextView tv_notification;


    private EwayBillPresenter presenter;
    private LinearLayoutManager layoutManager;
    ConsolidateEwayBillAdapter adapter;
    /**
     * Holds the raw "intent_eway_bills" extra, which is given unchanged to the presenter; it stays
     * null when the extra is absent.
     */
    String ewayBillNumbers;
    Gson gson;

    @Nullable
    @Override
    protected String getToolbarTitle() {
        // The title starts at a count of zero, and onIndexSelected replaces it whenever the
        // selection changes.
        return getString(R.string.selected, "0");
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consolidate_ewaybills;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before setupViews, which uses recyclerView, tv_notification and
        // swipeRefresh straight away.
        ButterKnife.bind(this);
        // The done button stays disabled until at least one bill is selected.
        doneButton.setSubmitState(Boolean.FALSE);
        setupViews();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_eway_bills")) {
            ewayBillNumbers = intent.getStringExtra("intent_eway_bills");
        }
        // The presenter is created after setupViews; the listeners set up there only read the
        // presenter field when they fire.
        presenter = new EwayBillPresenter(this, ewayBillNumbers, warehouseApi, dataRefreshHelper, getApplicationContext());

        presenter.loadNextPage();
        // The first page is requested and both loading indicators are turned on; hideLoading is
        // what turns them off again.
        swipeRefresh.setRefreshing(true);
        adapter.setLoading(true);
    }

    private void setupViews() {
        adapter = new ConsolidateEwayBillAdapter(this, this, dataRefreshHelper);
        adapter.enableSelection();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // On every scroll this prefetches the next page and toggles the back-to-top banner.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int completeVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                int totalItemsCount = recyclerView.getAdapter().getItemCount();
                int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                // Prefetching starts when the last visible row is within three rows of the end,
                // e.g. with 20 items, index 17 gives 17 >= 17. Every scroll event inside that zone
                // calls loadNextPage again.
                if (lastVisiblePosition >= totalItemsCount - 3) {
                    presenter.loadNextPage();
                }

                // The banner appears when the user scrolls upward while the first fully visible
                // row is past index 5.
                if (dy < 0 && completeVisiblePosition > 5 && tv_notification.getVisibility() != View.VISIBLE) {
                    tv_notification.setText(getString(R.string.back_to_top));
                    tv_notification.setVisibility(View.VISIBLE);
                } else if (dy > 0 && tv_notification.getText().toString().equalsIgnoreCase(getString(R.string.back_to_top))) {
                    // Scrolling down hides the banner only when it shows the back-to-top text, so
                    // any other notification text stays visible.
                    tv_notification.setVisibility(View.GONE);
                } else if (dy < 0 && completeVisiblePosition <= 5 && completeVisiblePosition >= 0 && tv_notification.getVisibility() == View.VISIBLE && tv_notification.getText().toString().equalsIgnoreCase(getString(R.string.back_to_top))) {
                    // Scrolling up back into the first six rows hides the banner; a position of -1
                    // (no fully visible row) is left out of this case.
                    tv_notification.setVisibility(View.GONE);
                }


            }
        });

        // A tap always scrolls to the top. If the banner holds some other text, only the spinner
        // is shown, because setRefreshing does not fire the refresh listener.
        tv_notification.setOnClickListener(view -> {
            recyclerView.scrollToPosition(0);
            if (!tv_notification.getText().toString().equalsIgnoreCase(getString(R.string.back_to_top))) {
                swipeRefresh.setRefreshing(true);
            }else {
                // Back-to-top has done its job, so the banner is hidden.
                tv_notification.setVisibility(View.GONE);
            }
        });

        swipeRefresh.setOnRefreshListener(() -> {
            // The adapter is cleared and the presenter reset before loading, so the reloaded first
            // page does not mix with old rows.
            adapter.clear();
            presenter.reset();
            presenter.loadNextPage();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dispose();
    }

    @Override
    public void onIndexSelected(int index) {
        // The title and the button are both driven by the adapter's total selected count; the
        // index argument is not used, e.g. going from 1 to 0 selected disables done.
        Integer selected = adapter.getSelectedCount();
        setToolbarTitle(getString(R.string.selected, selected.toString()));
        if (selected >= 1) {
            doneButton.setSubmitState(Boolean.TRUE);
        } else {
            doneButton.setSubmitState(Boolean.FALSE);
        }
    }

    /**
     * The click is routed through the binding class, which tracks it first and then calls this
     * method.
     */
    @OnClick
    public void onClickMoreEwayBill() {
        // Returns at once while the button is not enabled, so a tap with nothing selected sends
        // nothing.
        if (!doneButton.isEnabled()) {
            return;
        }

        List<String> eway_bills = new ArrayList<>();
        // Works on a copy of the selection map's entries and keeps only the numbers of entries
        // marked true, in the map's iteration order.
        ArrayList<Map.Entry<EwayBillResponseDto, Boolean>> entryArrayList = new ArrayList<>(adapter.getSelectionMap().entrySet());

        for (Map.Entry<EwayBillResponseDto, Boolean> entry : entryArrayList) {
            if (entry.getValue()) {
                eway_bills.add(entry.getKey().getEwaybillNo());
            }
        }

        Intent intent = new Intent(ConsolidateSuggestionActivity.this, UpdateVehicleNumberActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ArrayList is Serializable, so the list can be put in the intent as a Serializable extra.
        intent.putExtra("consolidated_ewaybills_object", (Serializable) eway_bills);
        // The same intent is set as the result and also used to start the next screen before this
        // one finishes.
        setResult(RESULT_OK, intent);
        startActivity(intent);
        finish();
    }

    @Override
    public void showBills(List<EwayBillResponseDto> ewayBillResponses) {
        // Each page is appended to the rows already loaded; a reset empties them through
        // adapter.clear.
        adapter.addItems(ewayBillResponses);
    }

    @Override
    public void showLoading() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void showError(Throwable error) {
        // Errors are only logged here; the user sees no message.
        errorHandler.log("Error in consolidate suggestion", error);
    }

    @Override
    public void hideLoading() {
        // This stops both the pull-to-refresh spinner and the adapter's loading row; showLoading
        // does nothing.
        swipeRefresh.setRefreshing(false);
        adapter.setLoading(false);
    }
}
