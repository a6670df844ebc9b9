/*
 * Collects the item list for a waybill. Each item gets an ItemDetailLayout row; the user picks an
 * HSN code through AddHSNActivity (request 1) and types a taxable value, and submit stays disabled
 * until every item is complete. On submit, a confirm dialog either returns the list at once
 * (onShow) or first opens GSTRDetailsActivity for tax rates (onHide, request 2). In the shared
 * itemDetails list, container row i is read as itemDetails.get(i), and each row is tagged with its
 * item's order so it can be found after HSN selection or removal.
 */
package in.midezo.android.views.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.callbacks.ViewCallbacks;
import in.midezo.android.callbacks.ViewItemClickListener;
import in.midezo.android.data.ItemDetailDto;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.ItemDetailLayout;
import in.midezo.android.views.components.SubmitButton;
import in.midezo.android.views.dialogs.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemDetailsActivity extends TrackedActivity
    implements ViewCallbacks, ViewItemClickListener<Integer>, ItemDetailLayout.ItemDetailCallback {

    /**
     Items entered on this screen
     */
    List<ItemDetailDto> itemDetails = new ArrayList<>();

    /**
     Holds one item layout per item
     */
    @BindView(R.id.container) LinearLayout container;

    /**
     Button used to add more products to the list
     */
    @BindView(R.id.moreProductButton) TextView moreProductButton;

    /**
     Asks whether GSTR-1 details should be filled before submitting
     */
    private Dialog confirmDialog;
    private String fromState;
    private String toState;

    /**
     A button at the bottom that saves the data and takes the user to the previous screen
     */
    @BindView(R.id.submitButton) SubmitButton submitButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("item_detail_list")) {
                // If the key is present with a null value, this leaves the field null; the check
                // below restores an empty list.
                itemDetails = (List<ItemDetailDto>) getIntent().getSerializableExtra("item_detail_list");
            }

            if (intent.hasExtra("from_state")) {
                fromState = intent.getStringExtra("from_state");
            }
            if (intent.hasExtra("to_state")) {
                toState = intent.getStringExtra("to_state");
            }
        }
        if (itemDetails == null) {
            itemDetails = new ArrayList<>();
        }

        // Must run after the list is settled, because rows are matched to list entries by index.
        populateItems(itemDetails);

        confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void populateItems(List<ItemDetailDto> allItems) {
        container.removeAllViews();

        //if item list is empty, add one empty item.
        if (allItems == null || allItems.isEmpty()) {
            // Empty input gets one blank item with order 1, added to the list because it is new.
            ItemDetailDto dto = new ItemDetailDto(1);
            addItemLayout(dto, true);
        } else {
            int size = allItems.size();
            for (int i = 0; i < size; i++) {
                ItemDetailDto itemDetailDto = allItems.get(i);
                // Orders are renumbered 1..n from list position, so tags start contiguous whatever
                // orders the caller sent.
                itemDetailDto.setOrder(i + 1);
                addItemLayout(itemDetailDto, false);
            }
        }
    }

    @OnClick(R.id.moreProductButton) public void addMoreProduct(View v) {
        // The next order is one past the last item's order, not the count: with orders 1, 2 and 5
        // left after removals, the new item gets 6.
        ItemDetailDto itemDetailDto =
            new ItemDetailDto(!CommonLib.isListEmpty(itemDetails) ? itemDetails.get(itemDetails.size() - 1).getOrder() + 1 : 1);
        addItemLayout(itemDetailDto, true);
    }

    @OnClick(R.id.submitButton) public void submitItemDetails() {
        showSubmitDialog();
    }

    private void addItemLayout(ItemDetailDto itemDetail, Boolean isNew) {

        ItemDetailLayout layout = new ItemDetailLayout(this);
        layout.setItemDetailCallback(this);
        layout.setItemDetail(itemDetail, this);
        // The tag is the order, which removeItem and the HSN result later pass to findViewWithTag.
        layout.setTag(itemDetail.getOrder());
        Drawable backImage = ContextCompat.getDrawable(ItemDetailsActivity.this, R.drawable.ic_rupee_sign);
        layout.getProductNumberText().setCompoundDrawablesWithIntrinsicBounds(backImage, null, null, null);
        layout.getProductNumberText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        // Changes to both the product text and the taxable value re-check the submit state.
        layout.getTaxableValue().setTextChangedListener(() -> {
            updateSubmitState();
        });
        if (isNew) {
            // The item joins the list before updateSubmitState runs, so a blank new item disables
            // submit at once.
            itemDetails.add(itemDetail);
        }
        // Runs before the row is added, so saveTaxableValues sees one fewer child than list
        // entries and never indexes past the list.
        updateSubmitState();

        container.addView(layout);

        TextView floatText = layout.findViewById(R.id.productNumberText);
        // The label uses the row count after adding, so the third row reads as product 3.
        floatText.setText(getString(R.string.product_number_view, container.getChildCount()));
    }

    /**
     Enables submit only when every item has an HSN code and a value of at least 1
     */
    private void updateSubmitState() {
        // Copies the current taxable text into the list first, so the check below uses what is on
        // screen.
        saveTaxableValues();

        for (ItemDetailDto itemDetailDto : itemDetails) {
            // A blank HSN code, or a total below 1 such as 0 or 0.5, disables submit.
            if (!CommonLib.isNonEmptyString(itemDetailDto.getHsnCode()) || itemDetailDto.getTotalValue() < 1) {
                submitButton.setSubmitState(false);
                return;
            }
        }
        submitButton.setSubmitState(true);
    }

    @Override @Nullable protected String getToolbarTitle() {
        return getString(R.string.item_details);
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_item_details;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:/*If the result is ok then update the layout by putting name and the hsn code */

                    // Request 1 is the AddHSNActivity started in onItemClick.
                    ItemDetailDto hsnItemDto = (ItemDetailDto) data.getSerializableExtra("hsn_item");

                    int order = hsnItemDto.getOrder();
                    // Order -1 marks a newly chosen product, which is appended with the next order
                    // just as addMoreProduct does.
                    if (order == -1) {
                        hsnItemDto.setOrder(!CommonLib.isListEmpty(itemDetails) ? itemDetails.get(itemDetails.size() - 1).getOrder() + 1 : 1);
                        addItemLayout(hsnItemDto, true);
                    } else {
                        for (ItemDetailDto itemDetailDto : itemDetails) {
                            if (itemDetailDto.getOrder() == order) {
                                itemDetailDto.setProductName(hsnItemDto.getProductName());
                                itemDetailDto.setHsnCode(hsnItemDto.getHsnCode());
                                // Each item with this order gets the new name and code, and its
                                // tagged row is bound again.
                                ItemDetailLayout layout = container.findViewWithTag(order);
                                layout.setItemDetail(itemDetailDto, this);
                            }
                        }
                    }
                    break;
                case 2:
                    // Request 2 is GSTRDetailsActivity; its list, with the tax fields filled,
                    // replaces the local one.
                    itemDetails = (List<ItemDetailDto>) data.getSerializableExtra("gstr_list");
                    boolean finish = data.getBooleanExtra("intent_finish_activity", false);
                    // The flag is set when GSTR details were opened from the confirm dialog; this
                    // screen then returns its result and closes.
                    if (finish) {
                        returnItems();
                    }
                    break;
            }
        }
    }

    private void saveTaxableValues() {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child is cast to ItemDetailLayout, and its index is used as the list index.
            ItemDetailLayout view = (ItemDetailLayout) container.getChildAt(i);
            ItemDetailDto itemDetailDto = itemDetails.get(i);
            String taxableValueText = ((TitleEdittext) view.findViewById(R.id.taxableValue)).getText();
            itemDetailDto.setTotalValue(CommonLib.parseDoubleOrZero(taxableValueText));
        }
    }

    @Override public void onItemClick(View itemView, Integer clickedItem) {
        Intent intent = new Intent(this, AddHSNActivity.class);
        // Sends the clicked value plus one as the order that AddHSNActivity reads.
        intent.putExtra("hsn_item_order", clickedItem + 1);
        startActivityForResult(intent, 1);
    }

    private void showSubmitDialog() {
        // The dialog answers through this activity's onShow and onHide callbacks.
        DialogUtils.showConfirmDialog(confirmDialog, this, this, null, getString(R.string.gstr1_details), getString(R.string.gstr_fill_details),
            getString(R.string.no), getString(R.string.yes));
    }

    @Override public void onShow() {
        // This path returns the items without visiting GSTR details.
        returnItems();
    }

    /**
     Returns the entered items to the caller and finishes
     */
    public void returnItems() {
        AnalyticsTracker.sendEvent(this, "EwayBillCreation", "ItemDetails", "ItemDetailsFilled");

        saveTaxableValues();
        Intent intent = new Intent();
        // The same list goes under both keys, so the caller can read either one.
        intent.putExtra("item_detail_list", (Serializable) itemDetails);
        intent.putExtra("gstr_list", (Serializable) itemDetails);
        setResult(RESULT_OK, intent);
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        AnalyticsTracker.trackEvent(this, "Step3_Items");

        if (itemDetails != null && itemDetails.size() > 1) {
            AnalyticsTracker.trackEvent(this, "Step3_1_MoreThanOne");
        }

        // Records the list as JSON through the base activity's gson and addProperty before
        // finishing.
        addProperty("item_detail", gson.toJson(itemDetails));
        finish();
    }

    @Override public void onHide() {
        // Opens GSTR details flagged as coming from the dialog, so its result also closes this
        // screen.
        openGstrDetails(true);
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    @Override public void removeItem(int order) {
        int listPos = -1;
        // Keeps the last index whose order matches; it stays -1 when no item has that order.
        for (int i = 0; i < itemDetails.size(); i++) {
            ItemDetailDto detailDto = itemDetails.get(i);
            if (detailDto.getOrder() == order) {
                listPos = i;
            }
        }

        if (listPos >= 0) {
            itemDetails.remove(listPos);
            // The row is found by the order tag that addItemLayout set.
            container.removeView(container.findViewWithTag(order));
        }
        // Remaining rows are relabeled 1..n by position; item orders and tags stay as they are.
        int elements = Math.min(itemDetails.size(), container.getChildCount());
        int i = 0;
        while (i < elements) {
            ItemDetailLayout view1 = (ItemDetailLayout) container.getChildAt(i);
            TextView floatingTextView = view1.findViewById(R.id.productNumberText);
            // ++i advances the loop and gives the 1-based label in one step.
            floatingTextView.setText(getString(R.string.product_number_view, ++i));
        }
    }

    @Override public void showGstrDetail() {
        openGstrDetails(false);
    }

    @Override public int getItemCount() {
        return itemDetails != null ? itemDetails.size() : 0;
    }

    private void openGstrDetails(boolean fromDialog) {
        Intent intent = new Intent(this, GSTRDetailsActivity.class);
        // Copies the taxable values into the list so GSTRDetailsActivity receives what was typed.
        saveTaxableValues();
        intent.putExtra("item_list", (Serializable) itemDetails);
        intent.putExtra("intent_from_dialog", fromDialog);
        // A state is passed only when AppUtils considers it valid; otherwise GSTRDetailsActivity's
        // field stays null.
        if (AppUtils.isValidString(fromState)) intent.putExtra("from_state", fromState);
        if (AppUtils.isValidString(toState)) intent.putExtra("to_state", toState);
        startActivityForResult(intent, 2);
    }

    @Override public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override protected boolean showsHomeButton() {
        return true;
    }

    @Override public void onBackPressed() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        CommonLib.hideSoftKeyboard(this);
        super.onBackPressed();
    }
}
