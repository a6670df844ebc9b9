/*
 * Shows a popup with tax totals for a list of ItemDetailDto items passed in the gstr_list extra.
 * showTotals treats each item's CGST, SGST, IGST and cess values as percentages of its total
 * value. It adds them up across items, and the invoice total is the taxable value plus all four
 * taxes. Each figure is cut to a whole number before it is formatted. A tap outside the popup or
 * on OK closes it.
 */
package in.midezo.android.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.data.ItemDetailDto;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.components.TextViewMedium;

import java.util.ArrayList;

public class TaxesPopupActivity extends TrackedActivity {

    @BindView(R.id.totalTaxableAmountTV)
    TextViewMedium totalTaxableAmountTV;

    @BindView(R.id.cgstAmountTv)
    TextViewMedium cgstAmountTv;

    @BindView(R.id.sgstAmountTv)
    TextViewMedium sgstAmountTv;

    @BindView(R.id.igstAmountTv)
    TextViewMedium igstAmountTv;

    @BindView(R.id.cessAmountTv)
    TextViewMedium cessAmountTv;

    @BindView(R.id.totalInvoiceAmountTv)
    TextViewMedium totalInvoiceAmountTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            // Only the type of the extra is checked; the elements are cast to ItemDetailDto when
            // showTotals reads them. If the extra is missing or has another type, the views keep
            // their layout text.
            if (intent.hasExtra("gstr_list") && intent.getSerializableExtra("gstr_list") instanceof ArrayList) {
                ArrayList<ItemDetailDto> gstrArray =
                        (ArrayList<ItemDetailDto>) intent.getSerializableExtra("gstr_list");
                showTotals(gstrArray);
            }
        }

        // The popup closes when the user touches outside its window.
        setFinishOnTouchOutside(true);
    }

    /**
     * An empty list leaves every total at 0.
     */
    private void showTotals(ArrayList<ItemDetailDto> gstrBillDetails) {

        double cgstAmount = 0;
        double sgstAmount = 0;
        double igstAmount = 0;
        double cessAmount = 0;
        double totalValue = 0;
        for (int i = 0; i < gstrBillDetails.size(); i++) {
            ItemDetailDto item = gstrBillDetails.get(i);
            double itemTotalValue = item.getTotalValue();

            // Each rate is taken as a percent of the item's value; for example, a value of 1000
            // with a CGST of 9 gives 9 × 1000 / 100 = 90.
            double cgstItem = ((item.getCgst() * itemTotalValue)/(100));
            cgstAmount += cgstItem;

            double sgstItem = ((item.getSgst() * itemTotalValue)/(100));
            sgstAmount += sgstItem;

            double igstItem = ((item.getIgst() * itemTotalValue)/(100));
            igstAmount += igstItem;

            double cessItem = ((item.getCess() * itemTotalValue)/(100));
            cessAmount += cessItem;

            totalValue += itemTotalValue;
        }

        // The invoice total: taxable value plus all four taxes, for example 1000 + 90 + 90 + 0 + 0 =
        // 1180.
        double invoiceTotal = totalValue + cgstAmount + igstAmount + cessAmount + sgstAmount;

        // The int cast drops the fraction, so 90.9 is shown as 90. Each figure is cut on its own,
        // so the shown parts may not add up exactly to the shown total.
        totalTaxableAmountTV.setText(CommonLib.formatRupees((int) totalValue));
        cgstAmountTv.setText(CommonLib.formatRupees((int) cgstAmount));
        sgstAmountTv.setText(CommonLib.formatRupees((int) sgstAmount));
        igstAmountTv.setText(CommonLib.formatRupees((int) igstAmount));
        cessAmountTv.setText(CommonLib.formatRupees((int) cessAmount));
        totalInvoiceAmountTv.setText(CommonLib.formatRupees((int) invoiceTotal));
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event)
    {
        // ACTION_OUTSIDE events are reported as handled without reaching the base class, while all
        // other events go to super.
        if(MotionEvent.ACTION_OUTSIDE == event.getAction())
            return true;
        return super.onTouchEvent(event);
    }


    @OnClick(R.id.okBbutton)
    void okClicked() {
        finish();
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taxes_popup;
    }
}
