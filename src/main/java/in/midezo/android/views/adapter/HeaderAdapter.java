/*
 * Lists HeaderDescription items, one row of code and title each, and forwards row taps to the
 * owning activity. Binding stores each row's position as the tag on its main layout and registers
 * the adapter as that layout's click listener. onClick reads the tag back and passes the item at
 * that position to the activity, which must implement OnHeaderClickListener or the cast fails. The
 * recent flag, set together with the items, picks the icon text shown on every row.
 */
package in.midezo.android.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.midezo.android.R;
import in.midezo.android.data.HeaderDescription;
import in.midezo.android.views.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdapter<T extends HeaderDescription> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private List<T> items;
    private BaseActivity activity;
    private boolean recent;

    public HeaderAdapter(BaseActivity activity) {
        items = new ArrayList<T>();
        this.activity = activity;
    }

    /**
     * Replacing the list and the flag with one full refresh keeps every row's icon in step with
     * the new data.
     */
    public void setItems(List<T> items, boolean recent) {
        this.items = items;
        this.recent = recent;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(activity).inflate(R.layout.search_rv_layout, parent, false);
        RecyclerView.ViewHolder holder = new HeaderViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from onCreateViewHolder as a HeaderViewHolder, so this check holds
        // for all rows here.
        if (holder instanceof HeaderAdapter.HeaderViewHolder) {

            if (items != null && position < items.size()) {

                T descriptionObject = items.get(position);
                ((HeaderViewHolder) holder).bind(descriptionObject.getHeaderCode(),
                        descriptionObject.getHeaderTitle(),
                        position);
            }

        }

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // The tag is the position set in bind; the item is looked up in the current list at
            // click time, not the one bound.
            int position = (int) v.getTag();
            ((OnHeaderClickListener) activity).onHeaderClick(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Implemented by the activity given to the constructor; onClick casts it to this type.
     */
    public interface OnHeaderClickListener<T extends HeaderDescription> {
        void onHeaderClick(T descriptionObject);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView header;
        private TextView description;
        private ViewGroup mainLayout;
        private TextView recentIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.item_header);
            description = itemView.findViewById(R.id.item_description);
            mainLayout = (ViewGroup) itemView.findViewById(R.id.main_layout);
            recentIcon = itemView.findViewById(R.id.recent_icon);
        }

        /**
         * The adapter passes the header code as hDescription and the header title as
         * itemDescription.
         */
        public void bind(String hDescription, String itemDescription, int position) {
            header.setText(hDescription);
            description.setText(itemDescription);
            // Read back by onClick to find the tapped item.
            mainLayout.setTag(position);
            mainLayout.setOnClickListener(HeaderAdapter.this);
            // Chooses between the recent and search icon strings from the flag shared by all rows.
            recentIcon.setText(recent ? R.string.ic_recent : R.string.ic_search);
        }
    }
}
