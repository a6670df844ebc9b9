/*
 * Displays one tax-entry row per item received from the caller, lets the user edit CGST, IGST,
 * SGST and cess, and returns the updated list. onCreate reads the extras through readIntentExtras and
 * then builds the rows in populateItemViews. Before the shared itemDetails list goes to the taxes
 * popup or back to the caller, saveTaxFields copies the typed values into it. Rows and list
 * entries are matched by position, so the container must hold exactly one row per item, in list
 * order.
 */
package in.midezo.android.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.data.ItemDetailDto;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.GSTRDetailItem;
import in.midezo.android.views.components.SubmitButton;

import java.io.Serializable;
import java.util.List;

/**
 It is used to show GSTRDetails of the user
 */
public class GSTRDetailsActivity extends TrackedActivity {

    /**
     Shows tax fields container
     */
    @BindView(R.id.container) LinearLayout container;

    /**
     Items whose tax details are shown and edited
     */
    List<ItemDetailDto> itemDetails;

    /**
     A button at the bottom that saves the data and takes the user to the previous screen
     */
    @BindView(R.id.submitButton) SubmitButton submitButton;
    /**
     * Source and destination states from the caller, passed to every row; they stay null when the
     * extras are absent.
     */
    private String fromState;
    private String toState;
    /**
     * Launching intent, kept so it can be saved and reread after the activity is recreated.
     */
    private Intent intent;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // Must run before populateItemViews because it fills itemDetails; if it finishes early,
        // itemDetails stays null and no rows are built.
        readIntentExtras();
        populateItemViews();
    }

    /**
     Reads the item list and the states from the intent; finishes when the item list is missing
     */
    private void readIntentExtras() {
        if (intent != null) {
            if (!intent.hasExtra("item_list")) {
                finish();
                return;
            }
            // Unchecked cast; ItemDetailsActivity puts its Serializable item list under this key.
            itemDetails = (List<ItemDetailDto>) getIntent().getSerializableExtra("item_list");
            if (intent.hasExtra("from_state")) {
                fromState = intent.getStringExtra("from_state");
            }
            if (intent.hasExtra("to_state")) {
                toState = intent.getStringExtra("to_state");
            }
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the launching intent so onRestoreInstanceState can read the same extras again.
        outState.putParcelable("intent_bundle", intent);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        intent = (Intent) savedInstanceState.getParcelable("intent_bundle");
        // Refreshes the list and states from the restored intent; the rows are not rebuilt here.
        readIntentExtras();
    }

    private void populateItemViews() {
        container.removeAllViews();
        // A missing list gives zero rows instead of a NullPointerException.
        int element = itemDetails != null ? itemDetails.size() : 0;
        int i = 0;
        while (i < element) {
            GSTRDetailItem itemLayout = new GSTRDetailItem(this);

            ItemDetailDto itemDetailDto = itemDetails.get(i);
            // Rows are numbered from 1, so the first item is bound as 1.
            itemLayout.bind(itemDetailDto, i + 1, fromState, toState);
            container.addView(itemLayout);
            // A row without an HSN code is still added but hidden, which keeps child index i
            // paired with itemDetails.get(i) for saveTaxFields.
            if (!CommonLib.isNonEmptyString(itemDetails.get(i).getHsnCode())) itemLayout.setVisibility(View.GONE);
            i = i + 1;
        }

    }

    /**
     Goes to previous screen when back button is pressed
     */
    @OnClick(R.id.backIcon) void backIconPressed() {
        onBackPressed();
    }

    @Override protected boolean showsHomeButton() {
        return false;
    }

    /**
     It redirects the user to the TaxesPopUp screen
     */
    @OnClick(R.id.taxesVG) void showTaxesView() {
        // Writes the current field text into the list first, so the popup sees edits that have not
        // been submitted.
        saveTaxFields();
        Intent intent = new Intent(GSTRDetailsActivity.this, TaxesPopupActivity.class);
        intent.putExtra("gstr_list", (Serializable) itemDetails);

        startActivity(intent);
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_gstr_details;
    }

    @Override @Nullable protected String getToolbarTitle() {
        return getString(R.string.gstr_details);
    }

    private void saveTaxFields() {
        int childCount = container.getChildCount();
        int i = 0;
        while (i < childCount) {
            View itemGstrInfo = container.getChildAt(i);
            if (itemGstrInfo instanceof GSTRDetailItem) {
                // Relies on child i being the row for item i, as populateItemViews builds them.
                ItemDetailDto itemDetailDto = itemDetails.get(i);
                String cgst = ((TitleEdittext) itemGstrInfo.findViewById(R.id.cgst)).getText();
                String igst = ((TitleEdittext) itemGstrInfo.findViewById(R.id.igst)).getText();
                String sgst = ((TitleEdittext) itemGstrInfo.findViewById(R.id.sgst)).getText();
                String cess = ((TitleEdittext) itemGstrInfo.findViewById(R.id.cess)).getText();
                // Each field is converted with CommonLib.parseDoubleOrZero and overwrites the
                // item's stored value, even when the row is hidden.
                itemDetailDto.setCgst(CommonLib.parseDoubleOrZero(cgst));
                itemDetailDto.setIgst(CommonLib.parseDoubleOrZero(igst));
                itemDetailDto.setSgst(CommonLib.parseDoubleOrZero(sgst));
                itemDetailDto.setCess(CommonLib.parseDoubleOrZero(cess));
            }
            i++;
        }
    }

    /**
     Data is sent to ItemDetailsActivity screen by this method
     */
    @OnClick(R.id.submitButton) public void sendDataToItemDetails() {

        AnalyticsTracker.sendEvent(this, "EwayBillCreation", "GSTRdetails", "GSTRdetailsFilled");
        saveTaxFields();
        Intent intent = getIntent();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("gstr_list", (Serializable) itemDetails);
        // When opened from ItemDetailsActivity's confirm dialog, this flag tells the caller to
        // return its own result and finish after taking the list.
        if (intent != null && intent.getBooleanExtra("intent_from_dialog", false)) {
            returnIntent.putExtra("intent_finish_activity", true);
        }
        // The caller reads the list under "gstr_list" in onActivityResult with request code 2.
        setResult(RESULT_OK, returnIntent);

        finish();
    }
}
