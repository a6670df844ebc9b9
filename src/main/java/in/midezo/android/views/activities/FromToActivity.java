/*
 * Lets the user pick a source and a destination warehouse from two paged, searchable suggestion
 * lists that share one RecyclerView, then returns both picks to the caller. onCreate reads any
 * preselected objects from the intent, builds one adapter per side and requests the first page of
 * each side. The load callbacks set per-side loaded and exhausted flags, and once both sides are
 * loaded updateSelectionViews decides which card to activate or whether to finish. selectFrom and
 * selectTo swap the adapter on the shared list, and currentSide tells the scroll listener, popup
 * menu and add button which side to act on. Add and edit forms report back through
 * onActivityResult, and back, home and completed picks all leave through finishWithResult.
 */
package in.midezo.android.views.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import in.midezo.android.R;
import in.midezo.android.data.WarehouseObjectDto;
import in.midezo.android.data.WarehouseSuggestionsDto;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.views.adapter.WarehouseAdapter;
import in.midezo.android.views.components.SubmitButton;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FromToActivity extends TrackedActivity {

    /**
     * Filled by FromToActivity_ViewBinding, which looks each view up by id; the fields are
     * package-private so that class can assign them.
     */
    @BindView(R.id.fromText)
    TextView fromText;
    @BindView(R.id.toText)
    TextView toText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addNewButton)
    SubmitButton addNewButton;
    @BindView(R.id.toInnerLayout)
    LinearLayout toInnerLayout;
    @BindView(R.id.fromInnerLayout)
    LinearLayout fromInnerLayout;
    @BindView(R.id.fromEditText)
    EditText fromEditText;
    @BindView(R.id.toEditText)
    EditText toEditText;
    @BindView(R.id.fromEditCross)
    View fromEditCross;
    @BindView(R.id.toEditCross)
    View toEditCross;
    @BindView(R.id.progress_bar)
    View progressBar;
    @BindView(R.id.fromCard)
    CardView fromCard;
    @BindView(R.id.toCard)
    CardView toCard;
    @BindView(R.id.backIcon)
    TextView backIcon;
    /**
     * Intent extra key used both to read the preselected source in onCreate and to return the
     * chosen source in finishWithResult.
     */
    private final String fromExtraKey = "from_warehouse_object";

    /**
     * Current source pick; set from the intent, a tapped card or a form result, and shown in
     * fromText by updateSelectionViews.
     */
    private WarehouseObjectDto fromWarehouseObject;
    /**
     * Current destination pick, kept the same way as fromWarehouseObject.
     */
    private WarehouseObjectDto toWarehouseObject;


    /**
     * Extra key for the destination, read in onCreate and written in finishWithResult.
     */
    private final String toExtraKey = "to_warehouse_object";

    /**
     * Extra key for the single warehouse sent to FromActivity for editing and read back from its
     * add and edit results.
     */
    private final String warehouseExtraKey = "warehouse_object";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_from_to;
    }

    /**
     * Side shown in the shared RecyclerView; -1 until selectFrom or selectTo first runs, so the
     * first of those calls always animates and attaches an adapter.
     */
    private int currentSide = -1;
    private final int FROM_SIDE = 1;
    private final int TO_SIDE = 2;
    /**
     * Request codes for editing an existing entry; new entries use the literal codes 1 and 2 in
     * openAddNewForm, and onActivityResult tells the four apart.
     */
    private final int EDIT_FROM_REQUEST = 3;
    private final int EDIT_TO_REQUEST = 4;
    /**
     * Position of the preselected warehouse in its list, handed to the adapter when it is built;
     * stays -1 when nothing matches.
     */
    private int fromSelectedIndex = -1;
    private int toSelectedIndex = -1;

    /**
     * suggestion lists and adapters for left and right panel
     * pagination variables for both sides
     */
    private List<WarehouseObjectDto> fromList;
    private List<WarehouseObjectDto> toList;
    private WarehouseAdapter fromAdapter;
    private WarehouseAdapter toAdapter;
    /**
     * Next page to request per side; loadPage's doOnEvent increments it after every response,
     * success or failure.
     */
    private int fromPage;
    private int toPage;
    /**
     * Set once a side's request has returned data (or failed); handleSuggestions calls
     * updateSelectionViews when both first become true, a failed request whenever both are.
     */
    private boolean fromLoaded;
    private boolean toLoaded;
    /**
     * Set when a side returns an empty page, or fails while both sides count as loaded; the scroll
     * listener then stops requesting that side.
     */
    private boolean fromExhausted;
    private boolean toExhausted;
    /**
     * Set while a side's page request is pending; the scroll listener does not request that side
     * again until it returns or is disposed.
     */
    private boolean fromLoading;
    private boolean toLoading;
    /**
     * Passed to setResult; becomes RESULT_OK once a card is tapped with a non-null item or a form
     * returns OK, otherwise stays 0, which is RESULT_CANCELED.
     */
    int resultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setupAdapters, but the lists are still empty then, so the id
        // match there finds nothing and both selected indexes stay -1.
        if (getIntent() != null) {
            if (getIntent().hasExtra(fromExtraKey)) {
                fromWarehouseObject = (WarehouseObjectDto) getIntent().getSerializableExtra(fromExtraKey);
            }
            if (getIntent().hasExtra(toExtraKey)) {
                toWarehouseObject = (WarehouseObjectDto) getIntent().getSerializableExtra(toExtraKey);
            }
        }
        setupAdapters();
        loadBothSides();
    }

    /**
     * Load suggestions from from & to suggestionList initially
     */
    private void loadBothSides() {
        // The two requests run side by side; neither waits for the other.
        loadPage("from");
        loadPage("to");
    }

    /**
     * Make the API call to the url for {@param side}
     */
    private void loadPage(final String side) {
        // Page and query are read at call time, so later typing or page changes do not alter this
        // request.
        showProgress(true);
        final int page;
        final String query;
        if (side.equals("from")) {
            page = fromPage;
            query = fromEditText.getText().toString();
            fromLoading = true;
        } else {
            page = toPage;
            query = toEditText.getText().toString();
            toLoading = true;
        }
        // doOnEvent fires on both success and error, so the page counter advances even after a
        // failed request and the next scroll asks for the following page.
        Disposable disposable = dataRefreshHelper.singleResponse(this, warehouseApi.getWarehouseSuggestions(side, page, query))
                .doOnEvent((t, throwable) -> {
                    if (side.equals("from")) {
                        fromPage++;
                        fromLoading = false;
                    } else {
                        toPage++;
                        toLoading = false;
                    }
                })
                .doOnDispose(() -> {
                    if (side.equals("from")) {
                        fromLoading = false;
                    } else {
                        toLoading = false;
                    }
                })
                .subscribe(warehouseSuggestionsDto -> handleSuggestions(warehouseSuggestionsDto, side, query), throwable -> {
                    showProgress(false);
                    errorHandler.handleError(this, throwable);
                    boolean bothWereLoaded = toLoaded && fromLoaded;
                    if (side.equals("from")) {
                        fromLoaded = true;
                    } else {
                        toLoaded = true;
                    }
                    if (toLoaded && fromLoaded && !bothWereLoaded) {
                        if (side.equals("from")) {
                            fromExhausted = true;
                        } else {
                            toExhausted = true;
                        }
                        updateSelectionViews(true, false);
                    }
                });
        addDisposables(new Disposable[]{disposable});
    }

    /**
     * Handle the suggestions returned by API Call in loadPage for {@param side}
     * add the results to the suggestionList
     */
    private void handleSuggestions(WarehouseSuggestionsDto warehouseSuggestionsDto, String side, String query) {
        showProgress(false);
        boolean bothWereLoaded = toLoaded && fromLoaded;
        if (warehouseSuggestionsDto.getWarehouseSuggestionList() != null && warehouseSuggestionsDto.getWarehouseSuggestionList().size() > 0) {
            if (side.equals("from")) {
                fromList.addAll(warehouseSuggestionsDto.getWarehouseSuggestionList());
                fromAdapter.setAllItems(fromList);
                // The query filter is reapplied only when this side is on screen; a hidden side's
                // adapter keeps its full item set.
                if (recyclerView.getAdapter() == fromAdapter) {
                    fromAdapter.filter(query);
                }

                fromLoaded = true;
            } else {
                toList.addAll(warehouseSuggestionsDto.getWarehouseSuggestionList());
                toAdapter.setAllItems(toList);
                if (recyclerView.getAdapter() == toAdapter) {
                    toAdapter.filter(query);
                }
                toLoaded = true;
            }
        } else {
            if (side.equals("from")) {
                fromExhausted = true;
                fromLoaded = true;
            } else {
                toExhausted = true;
                toLoaded = true;
            }
        }
        // The selection views are set once, when both sides have first loaded; later pages
        // (scrolling, a search) leave the side and its search as they are.
        if (toLoaded && fromLoaded && !bothWereLoaded) {
            updateSelectionViews(true, false);
        }
    }

    /**
     * Adapter definitions for both sides
     * Also add onScrollListener for loading more pages for the current side
     */
    private void setupAdapters() {
        if (fromList == null) {
            fromList = new ArrayList<>();
        }
        if (toList == null) {
            toList = new ArrayList<>();
        }
        // Finds the preselected warehouse by id; the first match wins.
        if (fromWarehouseObject != null && fromList != null && fromList.size() > 0) {
            for (int i = 0; i < fromList.size(); i++) {
                if (fromWarehouseObject.getId().equals(fromList.get(i).getId())) {
                    fromSelectedIndex = i;
                    break;
                }
            }
        }
        if (toWarehouseObject != null && toList != null && toList.size() > 0) {
            for (int i = 0; i < toList.size(); i++) {
                if (toWarehouseObject.getId().equals(toList.get(i).getId())) {
                    toSelectedIndex = i;
                    break;
                }
            }
        }

        // A card tap stores the pick and calls updateSelectionViews with the 500 ms delay; an icon
        // tap opens the edit/remove menu for the item's index in fromList, and a negative index
        // skips the menu.
        fromAdapter = new WarehouseAdapter(fromList, (view, warehouseObjectDto) -> {
            int position = CommonLib.indexOfItem(fromList, warehouseObjectDto);
            int i = view.getId();
            if (i == R.id.cardLayout) {
                fromWarehouseObject = warehouseObjectDto;
                if (warehouseObjectDto != null) {
                    resultCode = Activity.RESULT_OK;
                }

                updateSelectionViews(false, true);
            } else if (i == R.id.icon) {
                if (position >= 0) {
                    showItemMenu(view, position);
                }
            }
        }, this, fromSelectedIndex);
        // Same handling as fromAdapter for the destination list.
        toAdapter = new WarehouseAdapter(toList, (view, warehouseObjectDto) -> {
            int position = CommonLib.indexOfItem(toList, warehouseObjectDto);
            int id = view.getId();
            if (id == R.id.cardLayout) {
                toWarehouseObject = warehouseObjectDto;
                if (warehouseObjectDto != null) {
                    resultCode = Activity.RESULT_OK;
                }

                updateSelectionViews(false, true);
            } else if (id == R.id.icon) {
                if (position >= 0) {
                    showItemMenu(view, position);
                }
            }
        }, this, toSelectedIndex);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Exhausted sides never request more pages.
                if ((currentSide == FROM_SIDE && (fromExhausted || fromLoading)) ||
                        (currentSide == TO_SIDE && (toExhausted || toLoading))) {
                    return;
                }
                // Requests the next page when the last item is fully visible. Example: 20 items
                // with position 19 fully visible gives 19 + 1 >= 20, so loadPage runs for the
                // current side.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() + 1 >= recyclerView.getAdapter().getItemCount())
                    loadPage(currentSide == FROM_SIDE ? "from" : "to");
            }
        });
    }

    /**
     * The menu acts on currentSide, which matches the adapter whose item was tapped, since that is
     * the adapter attached to the list.
     */
    private void showItemMenu(final View view, final int pos) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.warehouse_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(menuItem -> {
            int i2 = menuItem.getItemId();
            if (i2 == R.id.edit) {
                editItem(pos, currentSide);
            } else if (i2 == R.id.remove) {
                deleteFromSide(pos, currentSide);
            }
            return true;
        });
        popup.show();
    }

    /**
     * The item is removed locally only after the server confirms the delete; a failure is only
     * logged and the list stays unchanged.
     */
    private void deleteWarehouseObject(int pos, List<WarehouseObjectDto> list, WarehouseAdapter adapter) {
        dataRefreshHelper.execute(this, warehouseApi.deleteWarehouse(list.get(pos).getId()),
                opResultDto -> {
                    // Removing from the adapter by object first means the list removal by index
                    // does not shift what the adapter removes.
                    adapter.removeItem(list.get(pos));
                    list.remove(pos);
                }, throwable -> errorHandler.logError("delete", "could not delete from/to list", throwable));
    }

    /**
     * Any other side value, such as -1, does nothing.
     */
    private void deleteFromSide(int pos, int fromOrToSide) {
        switch (fromOrToSide) {
            case FROM_SIDE:
                deleteWarehouseObject(pos, fromList, fromAdapter);
                break;
            case TO_SIDE:
                deleteWarehouseObject(pos, toList, toAdapter);
                break;
        }
    }

    /**
     * Opens FromActivity with the chosen item under EDIT_FROM_REQUEST or EDIT_TO_REQUEST, so
     * onActivityResult replaces the entry in place instead of adding it, and logs an analytics
     * event for the side.
     */
    private void editItem(int pos, int fromOrToSide) {
        switch (fromOrToSide) {
            case FROM_SIDE:
                Intent intent = new Intent(this, FromActivity.class);
                intent.putExtra("intent_title", getString(R.string.from_title));
                intent.putExtra("intent_warehouse_type", "from");
                intent.putExtra(warehouseExtraKey, fromList.get(pos));
                startActivityForResult(intent, EDIT_FROM_REQUEST);
                AnalyticsTracker.sendEvent(this, "EwayBillCreation", "FromToDetails", "from");
                break;
            case TO_SIDE:
                intent = new Intent(this, FromActivity.class);
                intent.putExtra("intent_title", getString(R.string.to));
                intent.putExtra("intent_warehouse_type", "to");
                intent.putExtra(warehouseExtraKey, toList.get(pos));
                startActivityForResult(intent, EDIT_TO_REQUEST);
                AnalyticsTracker.sendEvent(this, "EwayBillCreation", "FromToDetails", "to");
                break;
        }
    }

    /**
     * A side counts as picked only when its object has a valid address or, failing that, a GSTIN,
     * which is also the text shown; a null object blanks the text, while an object with neither
     * keeps the old text and counts as unpicked. With both picked, selectFrom true only activates
     * the from card; otherwise the screen finishes with the result. Example: from has an address
     * and to is null, so selectTo(false) runs and, if toList is empty, the 'to' add form opens at
     * once.
     */
    private void updateSelectionViews(boolean selectFrom, boolean sameActivity) {
        boolean selectedFrom = false;
        boolean selectedTo = false;
        if (fromWarehouseObject != null) {
            if (AppUtils.isValidString(fromWarehouseObject.getAddress())) {
                fromText.setText(fromWarehouseObject.getAddress());
                selectedFrom = true;
            } else if (AppUtils.isValidString(fromWarehouseObject.getGstin())) {
                fromText.setText(fromWarehouseObject.getGstin());
                selectedFrom = true;
            }
        } else {
            fromText.setText("");
        }
        if (toWarehouseObject != null) {
            if (AppUtils.isValidString(toWarehouseObject.getAddress())) {
                toText.setText(toWarehouseObject.getAddress());
                selectedTo = true;
            } else if (AppUtils.isValidString(toWarehouseObject.getGstin())) {
                toText.setText(toWarehouseObject.getGstin());
                selectedTo = true;
            }
        } else {
            toText.setText("");
        }

        if (selectedFrom && selectedTo) {
            if (selectFrom) {
                selectFrom(false);
            } else {
                // sameActivity delays the finish or side switch by 500 ms; without it they happen
                // immediately.
                if (sameActivity) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> finishWithResult(), 500);
                } else {
                    finishWithResult();
                }
            }
        } else {
            // Only the first unpicked side is activated, source before destination.
            if (!selectedFrom) {
                if (sameActivity) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> selectFrom(false), 500);
                } else {
                    selectFrom(false);
                }
                if (!AppUtils.isNotEmpty(fromList)) {
                    openAddNewForm(FROM_SIDE);
                }
            } else if (!selectedTo) {
                if (sameActivity) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> selectTo(false), 500);
                } else {
                    selectTo(false);
                }
                if (!AppUtils.isNotEmpty(toList)) {
                    openAddNewForm(TO_SIDE);
                }
            }
        }
    }

    @OnClick
    void toClicked() {
        selectTo(true);
    }

    @OnClick
    void fromClicked() {
        selectFrom(true);
    }

    @OnClick
    void addNewClicked() {
        openAddNewForm(currentSide);
    }

    @OnClick
    void backIconClicked() {
        finishWithResult();
    }

    @OnTextChanged
    void toTextChanged() {
        String query = toEditText.getText().toString();
        toAdapter.filter(query);
    }

    @OnTextChanged
    void fromTextChanged() {
        String query = fromEditText.getText().toString();
        fromAdapter.filter(query);
    }

    /**
     * Request codes 1 and 2 mark new entries; onActivityResult puts the returned warehouse at the
     * top of the matching list.
     */
    private void openAddNewForm(int whichSide) {
        Intent intent;
        switch (whichSide) {
            case FROM_SIDE:
                intent = new Intent(this, FromActivity.class);
                intent.putExtra("intent_title", getString(R.string.from_title));
                intent.putExtra("intent_warehouse_type", "from");
                startActivityForResult(intent, 1);
                break;
            case TO_SIDE:
                intent = new Intent(this, FromActivity.class);
                intent.putExtra("intent_title", getString(R.string.to));
                intent.putExtra("intent_warehouse_type", "to");
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Closes both search boxes first, then only when switching sides scales the from card to full
     * width and the to card to 90% over 300 ms, raises the from card, swaps background colours and
     * attaches fromAdapter. If the from side is already active, shouldStartEdit opens its search
     * box instead.
     */
    private void selectFrom(boolean shouldStartEdit) {
        toggleToEdit(false);
        toggleFromEdit(false);
        if (currentSide != FROM_SIDE) {
            @SuppressLint("ObjectAnimatorBinding") ObjectAnimator scaleDown = ObjectAnimator.ofFloat(fromCard, "scaleX", 1f);
            @SuppressLint("ObjectAnimatorBinding") ObjectAnimator scaleUp = ObjectAnimator.ofFloat(toCard, "scaleX", .9f);
            // Elevation is set only on Lollipop and later; older devices get just the scale and
            // colour change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fromCard.setElevation(AppUtils.dpToPx(6, this));
                toCard.setElevation(AppUtils.dpToPx(0, this));
            }
            scaleUp.setDuration(300);
            scaleDown.setDuration(300);

            AnimatorSet scaleDown2 = new AnimatorSet();
            scaleDown2.play(scaleUp).with(scaleDown);

            scaleDown2.start();
            fromCard.bringToFront();
            toInnerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
            fromInnerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            currentSide = FROM_SIDE;
            // The highlight is cleared only when fromAdapter was not already attached.
            if (recyclerView.getAdapter() != fromAdapter) {
                fromAdapter.clearSelection();
            }
            recyclerView.setAdapter(fromAdapter);
        } else if (shouldStartEdit) {
            toggleFromEdit(true);
        }
    }

    /**
     * Mirror of selectFrom for the destination card and toAdapter.
     */
    private void selectTo(boolean shouldStartEdit) {
        toggleToEdit(false);
        toggleFromEdit(false);
        if (currentSide != TO_SIDE) {
            @SuppressLint("ObjectAnimatorBinding") ObjectAnimator scaleDown = ObjectAnimator.ofFloat(toCard, "scaleX", 1f);
            @SuppressLint("ObjectAnimatorBinding") ObjectAnimator scaleUp = ObjectAnimator.ofFloat(fromCard, "scaleX", .9f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toCard.setElevation(AppUtils.dpToPx(6, this));
                fromCard.setElevation(AppUtils.dpToPx(0, this));
            }

            scaleUp.setDuration(300);
            scaleDown.setDuration(300);

            AnimatorSet scaleDown2 = new AnimatorSet();
            scaleDown2.play(scaleUp).with(scaleDown);

            scaleDown2.start();
            toCard.bringToFront();

            fromInnerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
            toInnerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            currentSide = TO_SIDE;

            if (recyclerView.getAdapter() != toAdapter) {
                toAdapter.clearSelection();
            }

            recyclerView.setAdapter(toAdapter);
        } else {
            if (shouldStartEdit)
                toggleToEdit(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, and any of them makes this screen's own result OK as
        // well.
        if (resultCode == Activity.RESULT_OK) {
            this.resultCode = Activity.RESULT_OK;
            // New entry: inserted at index 0 and selected there. The returned object becomes the
            // pick even when it has no valid address or GSTIN, but then the list and views are
            // left alone.
            if (requestCode == 1) {
                if (data.hasExtra(warehouseExtraKey)) {
                    fromWarehouseObject = (WarehouseObjectDto) data.getSerializableExtra(warehouseExtraKey);
                    if (fromWarehouseObject != null && (AppUtils.isValidString(fromWarehouseObject.getAddress()) ||
                            AppUtils.isValidString(fromWarehouseObject.getGstin()))) {
                        fromList.add(0, fromWarehouseObject);
                        toggleFromEdit(false);
                        toggleToEdit(false);
                        fromAdapter.selectItem(0);
                        fromAdapter.notifyDataSetChanged();
                        // sameActivity is false here, so a completed pair finishes at once.
                        updateSelectionViews(false, false);
                    }
                }
            } else if (requestCode == 2) {
                if (data.hasExtra(warehouseExtraKey)) {
                    toWarehouseObject = (WarehouseObjectDto) data.getSerializableExtra(warehouseExtraKey);
                    if (toWarehouseObject != null && (AppUtils.isValidString(toWarehouseObject.getAddress()) ||
                            AppUtils.isValidString(toWarehouseObject.getGstin()))) {
                        toList.add(0, toWarehouseObject);
                        toggleFromEdit(false);
                        toggleToEdit(false);
                        toAdapter.selectItem(0);
                        toAdapter.notifyDataSetChanged();
                        updateSelectionViews(false, false);
                    }
                }
            } else if (requestCode == EDIT_FROM_REQUEST) {
                if (data.hasExtra(warehouseExtraKey)) {
                    fromWarehouseObject = (WarehouseObjectDto) data.getSerializableExtra(warehouseExtraKey);
                    if (fromWarehouseObject != null && (AppUtils.isValidString(fromWarehouseObject.getAddress()) ||
                            AppUtils.isValidString(fromWarehouseObject.getGstin()))) {
                        int index = -1;
                        for (int i = 0; i < fromList.size(); i++) {
                            if (fromWarehouseObject.getId().intValue() == fromList.get(i).getId().intValue()) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            fromList.set(index, fromWarehouseObject);
                            fromAdapter.selectItem(index);
                            fromAdapter.notifyDataSetChanged();
                            updateSelectionViews(false, true);
                        }
                    }
                }
            } else if (requestCode == EDIT_TO_REQUEST) {
                if (data.hasExtra(warehouseExtraKey)) {
                    toWarehouseObject = (WarehouseObjectDto) data.getSerializableExtra(warehouseExtraKey);
                    if (toWarehouseObject != null && (AppUtils.isValidString(toWarehouseObject.getAddress()) ||
                            AppUtils.isValidString(toWarehouseObject.getGstin()))) {
                        int index = -1;
                        // compare ids by value, not by Integer identity
                        Integer editedId = toWarehouseObject.getId();
                        for (int i = 0; i < toList.size(); i++) {
                            if (editedId == null ? toList.get(i).getId() == null : editedId.equals(toList.get(i).getId())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            toList.set(index, toWarehouseObject);
                            toAdapter.selectItem(index);
                            toAdapter.notifyDataSetChanged();
                            updateSelectionViews(false, true);
                        }
                    }
                }
            }
        }

        // If both lists are still empty after any result, including a cancelled add form, the
        // screen closes through finish, so the picks are not put into a result intent.
        if (CommonLib.isListEmpty(fromList) && CommonLib.isListEmpty(toList)) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Both objects go back even when null, under the same keys onCreate reads; the keyboard is
     * hidden before closing.
     */
    private void finishWithResult() {
        CommonLib.hideSoftKeyboard(this);
        Intent intent = new Intent();
        intent.putExtra(fromExtraKey, fromWarehouseObject);
        intent.putExtra(toExtraKey, toWarehouseObject);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Showing swaps the label for the search box, focuses it, raises the keyboard and makes the
     * card unclickable; hiding reverses this and clears the text, which resets the filter through
     * the text watcher.
     */
    private void toggleToEdit(boolean show) {
        if (show) {
            toEditText.setVisibility(View.VISIBLE);
            toEditCross.setVisibility(View.VISIBLE);
            toEditText.requestFocus();
            toCard.setClickable(false);
            CommonLib.showSoftKeyboard(this, toEditText);
            toText.setVisibility(View.GONE);
        } else {
            toEditText.setVisibility(View.GONE);
            toEditCross.setVisibility(View.GONE);
            toText.setVisibility(View.VISIBLE);
            toCard.setClickable(true);
            CommonLib.hideSoftKeyboard(this);
            toEditText.setText("");
        }
    }

    /**
     * Same as toggleToEdit for the source card.
     */
    private void toggleFromEdit(boolean show) {
        if (show) {
            fromEditText.setVisibility(View.VISIBLE);
            fromEditCross.setVisibility(View.VISIBLE);
            fromEditText.requestFocus();
            fromCard.setClickable(false);
            CommonLib.showSoftKeyboard(this, fromEditText);
            fromText.setVisibility(View.GONE);
        } else {
            fromEditText.setVisibility(View.GONE);
            fromEditCross.setVisibility(View.GONE);
            fromText.setVisibility(View.VISIBLE);
            fromCard.setClickable(true);
            CommonLib.hideSoftKeyboard(this);
            fromEditText.setText("");
        }
    }

    @OnClick
    void toCross() {
        toggleToEdit(false);
    }

    @OnClick
    void toCross2() {
        toggleToEdit(false);
    }

    @OnClick
    void fromCross() {
        toggleFromEdit(false);
    }

    /**
     * One indicator serves both sides, so the first response of either side hides it while the
     * other may still be loading.
     */
    void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }
}
