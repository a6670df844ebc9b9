/*
 * Shows warehouse entries as cards that can be filtered by text and hold at most one selected
 * entry. allItems keeps the full list and filteredItems the shown subset. filter rebuilds the
 * subset, and binding, clicks, selectItem and removeItem index into it, not into allItems. When
 * the subset is empty, a single row of view type 0 shows the empty-search layout. Each card's tag
 * is its item's id; onClick maps that id back to a position, updates selectedItem and reports the
 * item to the ViewItemClickListener. Rows slide in the first time a position past
 * lastAnimatedPosition is bound.
 */
package in.midezo.android.views.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.midezo.android.R;
import in.midezo.android.callbacks.ViewItemClickListener;
import in.midezo.android.data.NameValueComponentDataObject;
import in.midezo.android.data.NameValuePair;
import in.midezo.android.data.WarehouseObjectDto;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.components.CommonCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WarehouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private List<WarehouseObjectDto> allItems;
    private List<WarehouseObjectDto> filteredItems;
    private ViewItemClickListener<WarehouseObjectDto> listener;
    private Context context;
    /**
     * The highest position already animated, and -1 means none. clearSelection resets it so rows
     * animate again.
     */
    private int lastAnimatedPosition = -1;
    private WarehouseObjectDto selectedItem;

    private WarehouseAdapter(List<WarehouseObjectDto> allItems,
                             ViewItemClickListener<WarehouseObjectDto> listener,
                             Context context, WarehouseObjectDto selectedItem) {
        this.allItems = allItems;
        // The filtered list starts as a copy of all items, so every row shows before any filter
        // call.
        this.filteredItems = new ArrayList<>();
        filteredItems.addAll(allItems);
        this.listener = listener;
        this.context = context;
        this.selectedItem = selectedItem;
    }

    public WarehouseAdapter(List<WarehouseObjectDto> allItems,
                            ViewItemClickListener<WarehouseObjectDto> listener,
                            Context context, int selectedPosition) {

        // An empty list or a negative position means no selection; e.g. position -1 gives
        // selectedItem null.
        this(allItems, listener, context,
                (!CommonLib.isListEmpty(allItems) && selectedPosition >= 0) ?
                        allItems.get(selectedPosition) : null);
    }

    public void filter(@Nullable String key) {
        // Cleared first so each call filters from the full list instead of narrowing the previous
        // result.
        filteredItems.clear();
        if (CommonLib.isNonEmptyString(key)) {
            // Key and fields are both lowercased with Locale.US, so matching ignores case and the
            // device locale; e.g. "del" matches an address "New Delhi".
            key = key.toLowerCase(Locale.US);
            for (WarehouseObjectDto item : allItems) {
                String itemString = item.getAddress();
                String gstinString = item.getGstin();
                // An item is kept when either its address or its GSTIN contains the key.
                if ((CommonLib.isNonEmptyString(itemString) &&
                        itemString.toLowerCase(Locale.US).contains(key)) ||
                        (CommonLib.isNonEmptyString(gstinString) &&
                                gstinString.toLowerCase(Locale.US).contains(key))) {
                    filteredItems.add(item);
                }
            }
        } else {
            // A null or empty key restores the full list.
            filteredItems.addAll(allItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 is reported only when the filtered list is null or empty.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fromto_activity_empty_search_result, parent, false);
            return new EmptyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.warehouse_list_item_layout, parent, false);
            WarehouseViewHolder warehouseViewHolder = new WarehouseViewHolder(v);

            // The card and its icon share the adapter as listener; onClick tells them apart by
            // view id.
            warehouseViewHolder.card.setOnClickListener(this);
            warehouseViewHolder.card.setIconClickListener(this);

            return warehouseViewHolder;

        }
    }

    /**
     * Resets only the animation tracking, so every row slides in again on its next bind;
     * selectedItem is left as is.
     */
    public void clearSelection() {
        this.lastAnimatedPosition = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 0) {
            // Returning here also skips animateItem, so the empty row never slides in.
            return;
        } else {

            if (holder instanceof WarehouseViewHolder) {
                WarehouseViewHolder warehouseViewHolder = (WarehouseViewHolder) holder;
                WarehouseObjectDto warehouseObjectDto = filteredItems.get(position);

                // Holders are reused, so the card is emptied before this item's content is added.
                warehouseViewHolder.card.clearContent();

                // The header prefers the address and falls back to the GSTIN; if neither is valid
                // it stays as cleared.
                if (AppUtils.isValidString(warehouseObjectDto.getAddress())) {
                    warehouseViewHolder.card.setHeaderDark(warehouseObjectDto.getAddress());
                } else if (AppUtils.isValidString(warehouseObjectDto.getGstin())) {
                    warehouseViewHolder.card.setHeaderDark(warehouseObjectDto.getGstin());
                }

                List<NameValueComponentDataObject> nameValueComponentDataObjectList = new ArrayList<>();
                NameValueComponentDataObject dataObject = new NameValueComponentDataObject();

                List<NameValuePair> pairList = new ArrayList<NameValuePair>();

                if (AppUtils.isValidString(warehouseObjectDto.getCity()) || AppUtils.isValidString(warehouseObjectDto.getState())) {
                    NameValuePair pair = new NameValuePair();
                    pair.setName(context.getString(R.string.address_title));
                    // City and state are joined with a space; e.g. "Pune" and "Maharashtra" give
                    // "Pune Maharashtra", while a city alone keeps a trailing space.
                    StringBuilder sb = new StringBuilder();
                    if (AppUtils.isValidString(warehouseObjectDto.getCity())) {
                        sb.append(warehouseObjectDto.getCity()).append(" ");
                    }

                    if (AppUtils.isValidString(warehouseObjectDto.getState())) {
                        sb.append(warehouseObjectDto.getState());
                    }

                    pair.setValue(sb.toString());

                    pairList.add(pair);

                }

                // The gstinDetailsId value is shown under the pin_code label only when it is above
                // zero.
                if (warehouseObjectDto.getGstinDetailsId() > 0) {

                    NameValuePair pair = new NameValuePair();
                    pair.setName(context.getString(R.string.pin_code));
                    pair.setValue(String.valueOf(warehouseObjectDto.getGstinDetailsId()));

                    pairList.add(pair);
                }

                if (AppUtils.isValidString(warehouseObjectDto.getGstin())) {
                    NameValuePair pair = new NameValuePair();
                    pair.setName(context.getString(R.string.gstin));
                    pair.setValue(warehouseObjectDto.getGstin());

                    pairList.add(pair);
                }


                dataObject.setValuePairList(pairList);
                nameValueComponentDataObjectList.add(dataObject);
                warehouseViewHolder.card.setNameValueComponents(nameValueComponentDataObjectList);

                // The selected card hides its icon; every other card shows it.
                if (warehouseObjectDto.equals(selectedItem)) {
                    warehouseViewHolder.card.setSelected(true);
                    warehouseViewHolder.card.iconTextView.setVisibility(View.GONE);
                } else {
                    warehouseViewHolder.card.setSelected(false);
                    warehouseViewHolder.card.iconTextView.setVisibility(View.VISIBLE);
                }

                // Both tags hold the item id, which onClick reads back as an int.
                warehouseViewHolder.card.setTag(warehouseObjectDto.getId());
                warehouseViewHolder.card.iconTextView.setTag(warehouseObjectDto.getId());

            }
        }

        animateItem(holder.itemView, position);


    }

    // slides in only positions beyond the last animated one
    private void animateItem(View view, int position) {
        // Only positions above the highest animated one slide in, so scrolling back does not
        // replay; e.g. after rows 0 to 5 have animated, binding row 3 again does nothing.
        if (position > lastAnimatedPosition) {
            final Animation animate = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            view.startAnimation(animate);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row for the empty view.
        if (filteredItems == null)
            return 1;
        if (filteredItems.size() == 0)  // to add empty search view
            return 1;
        return filteredItems.size();
    }

    @Override
    public void onClick(View v) {
        // The id is matched by a linear scan of the filtered list; an id not found leaves -1 and
        // the click is ignored.
        int itemViewId = (int) v.getTag();
        int selectedPosition = -1;

        for (int i = 0; i < filteredItems.size(); i++) {
            if (filteredItems.get(i).getId() == itemViewId) {
                selectedPosition = i;
                break;
            }
        }

        if (selectedPosition >= 0) {

            WarehouseObjectDto oldSelectedObject = selectedItem;

            selectedItem = filteredItems.get(selectedPosition);

            // Only a card tap toggles and redraws; an icon tap sets the selection without
            // redrawing. Tapping the selected card again clears it, and the listener then gets
            // null.
            if (v.getId() == R.id.cardLayout) {
                if (oldSelectedObject != null && oldSelectedObject.equals(selectedItem)) {
                    selectedItem = null;
                } else {
                    // The previous selection's row is redrawn only if it is still in the filtered
                    // list, so its highlight goes away.
                    int index = filteredItems.indexOf(oldSelectedObject);
                    if (index >= 0)
                        notifyItemChanged(index);
                }
                notifyItemChanged(selectedPosition);

            }
            listener.onItemClick(v, selectedItem);

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (filteredItems == null || filteredItems.size() == 0)
            return 0;
        else
            return 1;
    }

    public void removeItem(WarehouseObjectDto item) {
        // When the last item goes, the count stays 1 for the empty view, so that row is changed
        // rather than removed.
        int index = CommonLib.indexOfItem(filteredItems, item);
        filteredItems.remove(index);
        if (filteredItems.isEmpty())
            notifyItemChanged(index);
        else
            notifyItemRemoved(index);
    }

    /**
     * Replaces the source list only; the shown rows change at the next filter call.
     */
    public void setAllItems(List<WarehouseObjectDto> allItems) {
        this.allItems = allItems;
    }

    public void selectItem(int selectedItemPosition) {
        // The position indexes the filtered list, and no redraw is requested.
        this.selectedItem = filteredItems.get(selectedItemPosition);

    }

    public class WarehouseViewHolder extends RecyclerView.ViewHolder {

        private CommonCard card;

        WarehouseViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.cardLayout);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


}
