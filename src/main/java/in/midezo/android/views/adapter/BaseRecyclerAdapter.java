/*
 * Supplies a generic list adapter that switches between a loading state and real item rows. While
 * the loading flag is set it reports two rows of view type 0. Each is inflated from the subclass's
 * item layout, with an animated GIF placeholder loaded into it by Glide. Otherwise every row is
 * type 1, and creation and binding go to the subclass's createItemViewHolder and
 * bindItemViewHolder. The items list is shared with subclasses, and setItems, addItems, clear and
 * setLoading each notify the RecyclerView after changing it.
 */
package in.midezo.android.views.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.midezo.android.R;
import in.midezo.android.network.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final RequestHelper networkService;
    protected List<T> items;
    volatile boolean loading;
    private Context context;

    public BaseRecyclerAdapter(Context context, RequestHelper networkService) {
        this.context = context;
        this.networkService = networkService;
        items = new ArrayList<T>();
    }


    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(@NonNull List<T> items) {

        // The old size is read before appending so the insert notice starts at the first new row;
        // e.g. 5 existing and 3 added gives start 5, count 3.
        final int position = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(position, items.size());
    }


    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return this.items;
    }

    public void setLoading(boolean loading) {
        // A full refresh is needed because the flag changes both the row count and the view type
        // of every row.
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // two loading rows are shown while loading
        if (loading)
            return 2;

        // A null list gives zero rows rather than throwing.
        return this.items == null ? 0 : this.items.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View types come from getItemViewType, 0 for loading and 1 for items; any other value
        // yields null.
        switch (viewType) {
            case 0:
                // The loading row reuses the subclass's item layout, so that layout must contain a
                // view with id gifImageView.
                View v = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
                ImageView gifImageView = (ImageView) v.findViewById(R.id.gifImageView);
                Glide.with(parent.getContext()).asGif().load(getPlaceholderResId()).into(gifImageView);
                return new LoadingViewHolder(v);
            case 1:
                return createItemViewHolder(parent, viewType);
            default:
                return null;

        }


    }

    protected abstract int getPlaceholderResId();

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int i);

    @Override
    public int getItemViewType(int position) {

        // The type depends only on the flag, so all rows switch together.
        if (loading)
            return 0;
        else
            return 1;
    }

    @CallSuper
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Positions at or beyond the item count are left without item data.
        if (position < this.items.size()) {
            bindItemViewHolder(holder, position);
        }

    }

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getItemLayoutId();

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        private LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
