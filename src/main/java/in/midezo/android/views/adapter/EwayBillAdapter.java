/*
 * Shows e-way bills as BillDetailLayout rows on top of BaseRecyclerAdapter, and applies the
 * visibility settings passed in to every row. Each bind tags the row with its position and
 * attaches a click listener. Tapping the bill reports that position to the IndexCallback. Tapping
 * track opens SimTrackingActivity with the bill number.
 */
package in.midezo.android.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.midezo.android.R;
import in.midezo.android.callbacks.IndexCallback;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.views.BillClickListener;
import in.midezo.android.views.BillDetailLayout;
import in.midezo.android.views.activities.simtracking.SimTrackingActivity;

public class EwayBillAdapter extends BaseRecyclerAdapter<EwayBillResponseDto> {

    private Context context;

    private IndexCallback listener;

    @Nullable
    private BillDetailLayout.BillDetailLayoutVisibility visibility;

    public EwayBillAdapter(Context context, IndexCallback listener, RequestHelper requestHelper,
        @NonNull BillDetailLayout.BillDetailLayoutVisibility visibility) {
        super(context, requestHelper);
        this.context = context;
        this.listener = listener;
        this.visibility = visibility;
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.gif_ewaybill_loader;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BillDetailLayout v = (BillDetailLayout) LayoutInflater
            .from(context)
            .inflate(R.layout.bill_detail, parent, false);
        return new EwaybillViewHolder(v, context, visibility);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.gif_eway_bill;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips other holder types and any position beyond the item list.
        if (holder instanceof EwaybillViewHolder && position < items.size()) {
            EwaybillViewHolder ewaybillViewHolder = (EwaybillViewHolder) holder;
            ewaybillViewHolder.bind(items.get(position), position);
            // The position is stored on the view and read back in the listener, so each callback
            // acts on the position from the row's latest bind.
            ewaybillViewHolder.vEwayBillContent.setTag(position);

            // A new listener object is created on every bind.
            ewaybillViewHolder.vEwayBillContent.setCustomClickListener(new BillClickListener() {

                @Override
                public void onBillClick(View v) {
                    if (v == null || v.getTag() == null) {
                        return;
                    }
                    // The tag is the boxed Integer set at bind time.
                    int position = (int) v.getTag();
                    if (listener != null) {
                        listener.onIndexSelected(position);
                    }
                }

                @Override
                public void onTrackClick(View v) {
                    if (v == null || v.getTag() == null) {
                        return;
                    }
                    int position = (int) v.getTag();
                    if (listener != null) {
                        // Looks the bill up in the full item list by the tagged position and
                        // passes its number under the "intent_bill_no" extra.
                        EwayBillResponseDto responseDto = getItems().get(position);
                        Intent intent = new Intent(context, SimTrackingActivity.class);
                        intent.putExtra("intent_bill_no", responseDto.getEwaybillNo());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
