/*
 * Lists e-way bills in a RecyclerView and tracks which ones are selected. Selection lives in two
 * insertion-ordered maps that every change updates together: one keyed by bill number, used for
 * binding and counting, and one keyed by the bill object, returned by getSelectionMap. Adding the
 * first non-empty batch preselects the first bill. Taps toggle a bill only after enableSelection
 * has been called. Each selection change calls notifyDataSetChanged and the IndexCallback.
 */
package in.midezo.android.views.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import in.midezo.android.R;
import in.midezo.android.callbacks.IndexCallback;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.views.BillDetailLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConsolidateEwayBillAdapter extends BaseRecyclerAdapter<EwayBillResponseDto>
        implements View.OnClickListener {
    /**
     * Off until enableSelection is called. While off, taps still refresh the list and fire the
     * callback but leave the selection unchanged.
     */
    private Boolean selectionEnabled = false;

    /**
     * Maps bill number to a selected flag. A key stays after deselection with the value false, so
     * being present does not mean being selected.
     */
    private LinkedHashMap<String, Boolean> selectedByBillNo;
    private LinkedHashMap<EwayBillResponseDto, Boolean> selectedByBill;

    private Context context;
    private IndexCallback itemClickListener;

    public ConsolidateEwayBillAdapter(Context context, IndexCallback itemClickListener,
                                      RequestHelper requestHelper) {
        super(context, requestHelper);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.selectedByBillNo = new LinkedHashMap<>();
        this.selectedByBill = new LinkedHashMap<>();
    }

    @Override
    public void clear() {
        // Clears both selection maps along with the items, so stale selections cannot outlive the
        // list. The next addItems on the now empty adapter preselects again.
        super.clear();
        this.selectedByBillNo.clear();
        this.selectedByBill.clear();
    }

    @Override
    public void addItems(@NonNull List<EwayBillResponseDto> items) {
        // Checked before super.addItems, because afterwards the list is no longer empty. Example:
        // a first batch of three bills on an empty adapter selects bill 0; a later batch of five
        // leaves the selection alone.
        boolean selectFirst = getItems().size() == 0;
        super.addItems(items);

        if (items.size() > 0 && selectFirst) {
            selectedByBillNo.put(getItems().get(0).getEwaybillNo(), true);
            selectedByBill.put(getItems().get(0), true);
            notifyDataSetChanged();
            itemClickListener.onIndexSelected(0);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.consolidate_bill_detail, parent, false);
        // Every row's root view reports taps to this adapter's onClick.
        v.setOnClickListener(this);
        return new EwayViewholder(v, context);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EwayViewholder && position < items.size()) {
            ((EwayViewholder) holder).bind(items.get(position), position);
        }
    }

    public void enableSelection() {
        selectionEnabled = true;
    }


    @Override
    public void onClick(View v) {
        if (v == null || v.getTag() == null) {
            return;
        }

        String billNo = v.getTag().toString();
        toggleSelection(billNo);
    }

    /**
     * Finds the bill whose number equals the tag by a linear scan. If none matches, billByTag
     * stays null and is stored as a null key in the object map.
     */
    private void toggleSelection(String billNo) {
        EwayBillResponseDto billByTag = null;
        for (EwayBillResponseDto bill : getItems()) {
            if (bill.getEwaybillNo().equals(billNo)) {
                billByTag = bill;
                break;
            }
        }

        if (selectionEnabled) {
            // Seeds a first-time bill with false so that the toggle below can negate it. An unseen
            // bill goes from absent to false to true; a second tap sets it back to false.
            if (selectedByBillNo.get(billNo) == null) {
                selectedByBillNo.put(billNo, false);
                selectedByBill.put(billByTag, false);
            }
            selectedByBillNo.put(billNo, !selectedByBillNo.get(billNo));
            selectedByBill.put(billByTag, !selectedByBill.get(billByTag));
        }

        notifyDataSetChanged();
        itemClickListener.onIndexSelected(0);
    }

    /**
     * Counts only the entries whose value is true. Example: A=true, B=false, C=true gives 2.
     */
    public int getSelectedCount() {
        int count = 0;
        for (Map.Entry<String, Boolean> entry : selectedByBillNo.entrySet()) {
            if (entry.getValue()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the adapter's own map, not a copy, so it reflects later toggles and clear.
     */
    public Map<EwayBillResponseDto, Boolean> getSelectionMap() {
        return selectedByBill;
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.gif_ewaybill_loader;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.gif_eway_bill;
    }

    class EwayViewholder extends EwaybillViewHolder {
        @BindView(R.id.selectedView)
        View selectedView;
        @BindView(R.id.main_layout)
        ViewGroup vMainLayout;

        private EwayViewholder(View itemView, Context context) {
            super(itemView, context, new BillDetailLayout.BillDetailLayoutVisibility(false, false, false, false));
        }

        @Override
        public void bind(EwayBillResponseDto eewayBillResponseDto, int position) {
            super.bind(eewayBillResponseDto, position);
            // A bill that is absent from the map is shown as unselected.
            if (selectedByBillNo.get(eewayBillResponseDto.getEwaybillNo()) != null) {
                setSelectedVisibility(selectedByBillNo.get(eewayBillResponseDto.getEwaybillNo()));
            } else {
                setSelectedVisibility(false);
            }
            // Stores the bill number as the tag; onClick reads a clicked view's tag back as a bill
            // number.
            vMainLayout.setTag(eewayBillResponseDto.getEwaybillNo());
        }

        private void setSelectedVisibility(Boolean isSelected) {
            if (isSelected) {
                selectedView.setVisibility(View.VISIBLE);
            } else {
                selectedView.setVisibility(View.GONE);
            }
        }
    }
}
