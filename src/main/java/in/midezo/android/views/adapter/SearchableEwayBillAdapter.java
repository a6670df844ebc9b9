/*
 * Lists e-way bills like EwayBillAdapter, with a Filter that narrows the shown rows by tracking
 * ETA text. The base adapter keeps every loaded bill, while displayedBills holds what is shown.
 * Binding, item count, click positions and the track launch all read displayedBills, so they agree
 * after filtering. A filter run builds the matching list on a worker thread, and publishResults
 * swaps it in and refreshes.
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
import android.widget.Filter;
import android.widget.Filterable;

import in.midezo.android.R;
import in.midezo.android.callbacks.IndexCallback;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.views.BillClickListener;
import in.midezo.android.views.BillDetailLayout;
import in.midezo.android.views.activities.simtracking.SimTrackingActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchableEwayBillAdapter extends BaseRecyclerAdapter<EwayBillResponseDto>
    implements Filterable {

    @Nullable
    private BillDetailLayout.BillDetailLayoutVisibility visibility;

    private Context context;

    private IndexCallback listener;
    /**
     * All loaded bills until the first filter run, which replaces it with the matching ones.
     */
    private List<EwayBillResponseDto> displayedBills = getItems();

    public SearchableEwayBillAdapter(Context context, IndexCallback listener,
        RequestHelper requestHelper, @NonNull BillDetailLayout.BillDetailLayoutVisibility visibility) {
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
        // Positions index displayedBills, not the full list; rows past its end are left unbound.
        if (holder instanceof EwaybillViewHolder && position < displayedBills.size()) {
            EwaybillViewHolder ewaybillViewHolder = (EwaybillViewHolder) holder;
            ewaybillViewHolder.bind(displayedBills.get(position), position);
            ewaybillViewHolder.vEwayBillContent.setTag(position);

            ewaybillViewHolder.vEwayBillContent.setCustomClickListener(new BillClickListener() {

                @Override
                public void onBillClick(View v) {
                    if (v == null || v.getTag() == null) {
                        return;
                    }
                    // This is the row's position in the filtered list. Example: if filtering
                    // leaves only the fourth and ninth loaded bills, tapping the second row
                    // reports 1, not 8.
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
                        // Reads from displayedBills, so the tagged position maps to the bill
                        // actually shown in that row.
                        EwayBillResponseDto responseDto = displayedBills.get(position);
                        Intent intent = new Intent(context, SimTrackingActivity.class);
                        intent.putExtra("intent_bill_no", responseDto.getEwaybillNo());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android's Filter runs this on a worker thread. It only reads the loaded items
                // and builds a new list, leaving adapter fields untouched.
                String string = charSequence.toString();
                List<EwayBillResponseDto> result;
                // An empty query returns the full loaded list.
                if (string.isEmpty()) {
                    result = getItems();
                } else {
                    List<EwayBillResponseDto> filteredList = new ArrayList<>();
                    for (final EwayBillResponseDto bill : getItems()) {
                        // Bills without tracking data or without an ETA can never match a
                        // non-empty query.
                        if (bill.getTrackingDto() == null
                            || bill.getTrackingDto().getEta() == null) {
                            continue;
                        }
                        // Case-insensitive substring match. Example: the query "2 h" keeps a bill
                        // whose ETA is "2 HRS", since "2 hrs" contains "2 h".
                        if (bill.getTrackingDto().getEta().toLowerCase()
                            .contains(string.toLowerCase())) {
                            filteredList.add(bill);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the main thread, where the result is assigned before
                // the list refreshes.
                displayedBills = (ArrayList<EwayBillResponseDto>) filterResults.values;
                // Rebinds the rows, so they show the new list and carry tags for its positions.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * While the base adapter's loading flag is set, two rows are reported whatever the data.
     * Otherwise the count is the size of the displayed list, or zero when that list is null.
     */
    @Override
    public int getItemCount() {
        return loading ? 2 : (displayedBills == null ? 0 : displayedBills.size());
    }

    /**
     * Returns the current filtered list, all loaded bills before the first filter run.
     */
    public List<EwayBillResponseDto> getDisplayedBills() {
        return displayedBills;
    }
}
