/*
 * Shows one type of e-way bill in a paged list with pull-to-refresh, an optional text filter and a
 * back-to-top label. Arguments set by newInstance fix the bill type, row visibility and filter
 * mode. onViewCreated reads them, builds the adapter, then creates a HomeScreenPresenter that gets
 * this fragment as its HomeView and asks it for bills. The HomeView methods below feed pages into
 * the adapter and turn the spinner off. Scrolling near the end asks for more, and refresh clears
 * the adapter and resets the presenter before loading again. The host activity must implement
 * BillTypeListener and also be a BaseActivity, because it receives bill counts and starts the
 * detail screens.
 */
package in.midezo.android.views.activities.homescreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import in.midezo.android.R;
import in.midezo.android.callbacks.IndexCallback;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.EwayBillType;
import in.midezo.android.utils.Preferences;
import in.midezo.android.views.BillDetailLayout;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.activities.ConsolidatedEwayBillDetailActivity;
import in.midezo.android.views.activities.EwayBillDetailActivity;
import in.midezo.android.views.adapter.BaseRecyclerAdapter;
import in.midezo.android.views.adapter.EwayBillAdapter;
import in.midezo.android.views.adapter.SearchableEwayBillAdapter;
import in.midezo.android.views.fragment.BaseFragment;

import java.util.List;

public class EwayBillFragment extends BaseFragment implements IndexCallback, HomeView {

    @BindView(R.id.empty_view)
    ViewGroup vEmptyView;
    @BindView(R.id.swipeRefresh)
    protected SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_notification)
    TextView tv_notification;
    @BindView(R.id.plus_icon)
    View plusIcon;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_container)
    View searchContainer;
    /**
     * Assigned from outside the class by GsonInjector.
     */
    Gson gson;
    private final int requestCode = 1002;
    /**
     * type, filterable and visibility are read from the arguments in onViewCreated; with no
     * arguments, type falls back to PARTA and filterable keeps its false default.
     */
    private EwayBillType type;
    private boolean filterable;
    private BillDetailLayout.BillDetailLayoutVisibility visibility;
    /**
     * Created in setupRecyclerView: an EwayBillAdapter, or, when filterable, a
     * SearchableEwayBillAdapter whose displayed list can differ from getItems().
     */
    private BaseRecyclerAdapter<EwayBillResponseDto> adapter;
    private LinearLayoutManager layoutManager;
    @NonNull
    private Preferences preferences = Preferences.getInstance();
    /**
     * Set in onAttach; it receives the running item count after each page and starts detail
     * activities.
     */
    private BillTypeListener communicator;
    private HomeScreenPresenter presenter;
    @NonNull
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * The filter flag decides in setupRecyclerView whether the search box and
     * SearchableEwayBillAdapter are used.
     */
    public static EwayBillFragment newInstance(BillDetailLayout.BillDetailLayoutVisibility visibility, EwayBillType type, boolean filterable) {
        EwayBillFragment fragment = new EwayBillFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_EWAY_BILL_VISIBILITY", visibility);
        args.putSerializable("ARG_EWAY_BILL_TYPE", type);
        args.putSerializable("arg_is_filterable", filterable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out the filter flag, so onViewCreated gets false from Bundle.getBoolean and builds a
     * plain, unfiltered list.
     */
    public static EwayBillFragment newInstance(BillDetailLayout.BillDetailLayoutVisibility visibility, EwayBillType type) {
        EwayBillFragment fragment = new EwayBillFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_EWAY_BILL_VISIBILITY", visibility);
        args.putSerializable("ARG_EWAY_BILL_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, the default visibility and PARTA are used and filterable stays false.
        if (getArguments() != null) {
            visibility = (BillDetailLayout.BillDetailLayoutVisibility) getArguments().getSerializable("ARG_EWAY_BILL_VISIBILITY");
            type = (EwayBillType) getArguments().getSerializable("ARG_EWAY_BILL_TYPE");
            filterable = getArguments().getBoolean("arg_is_filterable");
        } else {
            visibility = BillDetailLayout.defaultVisibility;
            type = EwayBillType.PARTA;
        }

        // Must run before the presenter is made and before setLoading below, because showBills,
        // hideLoading and refresh all use the adapter created here.
        setupRecyclerView();

        presenter = new HomeScreenPresenter(this, type, networkService, networkHelper, getActivity().getApplicationContext());
        presenter.loadBills(type.toString());
        // The spinner and the adapter's loading state are turned on here and turned off again in
        // hideLoading.
        swipeRefresh.setRefreshing(true);
        adapter.setLoading(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so later calls on communicator never meet a host without
        // BillTypeListener.
        if (context instanceof BillTypeListener) {
            communicator = (BillTypeListener) context;
        } else {
            throw new RuntimeException(context
                    .toString() + " must implement HomeScreenCommunicationInterface");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_part_a_slip;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.dispose();
        disposables.clear();
    }

    private void setupRecyclerView() {
        if (!filterable) {
            adapter = new EwayBillAdapter(getActivity(), this, networkHelper, visibility);
        } else {
            adapter = new SearchableEwayBillAdapter(getActivity(), this, networkHelper, visibility);
            searchContainer.setVisibility(View.VISIBLE);
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Every edit passes the whole current text to the adapter's filter; the cast holds
                // because this watcher is only added in the filterable branch.
                @Override
                public void afterTextChanged(Editable s) {
                    ((SearchableEwayBillAdapter) adapter).getFilter().filter(s.toString());
                }
            });
        }
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();

                // The adapter's total item count, not the number of rows on screen.
                int itemCount = recyclerView.getAdapter().getItemCount();

                // Example: with 20 items, a last visible position of 17 or more (17 >= 20 - 3)
                // requests more bills. With an empty list the position is -1, and -1 >= -3 holds,
                // so scrolling an empty list also requests bills. loadBills is called on every
                // scroll callback while the condition holds.
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // load the next page when close to the end of the list
                if (lastPosition >= itemCount - 3) {
                    presenter.loadBills(type.toString());
                }
                // Scrolling up with the first fully visible row past index 5 shows the back-to-top
                // label, unless the label is already visible.
                if (dy < 0 && firstPos > 5 && tv_notification.getVisibility() != View.VISIBLE) {
                    tv_notification.setText(getString(R.string.back_to_top));
                    tv_notification.setVisibility(View.VISIBLE);
                }
                else if(dy > 0 && tv_notification.getText().toString().equalsIgnoreCase(getString(R.string.back_to_top))){
                    tv_notification.setVisibility(View.GONE);
                }
                else if(dy < 0 && firstPos >= 0 && firstPos <= 5 && tv_notification.getVisibility() == View.VISIBLE
                        && tv_notification.getText().toString().equalsIgnoreCase(getString(R.string.back_to_top))){
                    // Scrolling up into positions 0 to 5 hides the label. firstPos is -1 when no
                    // row is fully visible, and the >= 0 check excludes that case.
                    tv_notification.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the label jumps to the top. For any text other than back-to-top it also shows
        // the refresh spinner; for back-to-top it hides the label.
        tv_notification.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
            if(!tv_notification.getText().toString().equalsIgnoreCase(getString(R.string.back_to_top))){
                swipeRefresh.setRefreshing(true);
            }
            else{
                tv_notification.setVisibility(View.GONE);
            }
        });
        // A pull gesture goes through refresh, which clears and reloads the list.
        swipeRefresh.setOnRefreshListener(this::refresh);
    }

    /**
     * Called by HomeActivity when a tab is tapped. It does nothing until the adapter exists, and
     * it only scrolls when the list is visible and has items.
     */
    public void scrollToTop() {
        if(adapter!=null) {
            List<EwayBillResponseDto> invList = adapter.getItems();
            if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                if (invList != null && invList.size() > 0) {
                    recyclerView.smoothScrollToPosition(0);
                    tv_notification.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * In filterable mode, position indexes the filtered list from getDisplayedBills, not getItems,
     * so the bill opened is the row that was tapped.
     */
    @Override
    public void onIndexSelected(int position) {
        EwayBillResponseDto dto;
        if (!filterable) {
            dto = adapter.getItems().get(position);
        } else {
            dto = ((SearchableEwayBillAdapter) adapter).getDisplayedBills().get(position);
        }
        Intent detailIntent;
        // Consolidated bills open their own detail activity; both activities receive the bill
        // under intent_ewaybill_detail.
        if (dto.isConsolidated()) {
            detailIntent = new Intent(getActivity(), ConsolidatedEwayBillDetailActivity.class);
        } else {
            detailIntent = new Intent(getActivity(), EwayBillDetailActivity.class);
        }

        // The detail activity is started through the host with request code 2, so its result
        // reaches HomeActivity.onActivityResult rather than this fragment.
        detailIntent.putExtra("intent_ewaybill_detail", dto);
        ((BaseActivity) communicator).startActivityForResult(detailIntent, 2);
    }

    @Override
    public void showLoading() {
        // Only hides the empty view; the spinner is turned on by onViewCreated and refresh, not
        // here.
        vEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showBills(List<EwayBillResponseDto> response) {
        // Pages are appended, so the count sent to the host is the running total: pages of 10 and
        // 4 give 14.
        adapter.addItems(response);
        communicator.onBillTypeSelected(type, adapter.getItems().size());
        // The empty view is shown only here, when the total after appending is zero; showLoading
        // hides it again.
        if (adapter.getItems().size() == 0) {
            vEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        swipeRefresh.setRefreshing(false);
        adapter.setLoading(false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showError(Throwable t) {

    }

    /**
     * Clears the rows so the next showBills count starts from zero, then resets and reloads
     * through the presenter, which onViewCreated must already have created.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.clear();
            adapter.setLoading(true);
        }
        presenter.reset();
        presenter.loadBills(type.toString());
    }
}
