/*
 * Holder for one bill row. ButterKnife fills vEwayBillContent in the constructor. bind then pushes
 * the tracking visibility and a fresh EwayBillModel, built from the DTO, into that layout.
 */
package in.midezo.android.views.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.views.BillDetailLayout;
import in.midezo.android.views.activities.homescreen.model.EwayBillModel;

public class EwaybillViewHolder extends RecyclerView.ViewHolder {
    Context context;

    @Nullable
    private BillDetailLayout.BillDetailLayoutVisibility visibility;

    @BindView(R.id.ewaybill_content)
    BillDetailLayout vEwayBillContent;

    public EwaybillViewHolder(View itemView, Context context,
        @Nullable BillDetailLayout.BillDetailLayoutVisibility visibility) {
        super(itemView);
        this.context = context;
        // Must run before bind, because bind uses vEwayBillContent.
        ButterKnife.bind(this, itemView);
        this.visibility = visibility;
    }

    public void bind(EwayBillResponseDto ewayBillResponseDto, int position) {
        // Applied on every bind, before the bill data is set; the value may be null.
        vEwayBillContent.setTrackingVisibility(visibility);
        EwayBillModel ewayBillModel = new EwayBillModel(ewayBillResponseDto);
        vEwayBillContent.setEwayBill(ewayBillModel);
    }
}
