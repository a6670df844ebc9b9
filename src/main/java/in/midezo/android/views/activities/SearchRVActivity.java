/*
 * Base screen for searching items of some HeaderDescription type, with a suggestion list, a code
 * input, an add-new label and a back icon. Subclasses supply the list behaviour and the
 * header-click callback, while this class fixes the layout to activity_search_rv and keeps the
 * toolbar visible. The back icon leads to onBackPressed.
 */
package in.midezo.android.views.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.data.HeaderDescription;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.views.adapter.HeaderAdapter;

public abstract class SearchRVActivity<T extends HeaderDescription> extends TrackedActivity
        implements HeaderAdapter.OnHeaderClickListener<T> {

    @BindView(R.id.suggestionRecyclerView)
    RecyclerView suggestionRecyclerView;

    @BindView(R.id.addNewText)
    TextView addNewText;

    @BindView(R.id.codeInput)
    EditText codeInput;

    @BindView(R.id.backIcon)
    TextView backIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The binding calls this handler and then backIconPressed on the same tap, each after its own
     * trackClick call.
     */
    @OnClick(R.id.backIcon)
    void backClicked() {
        onBackPressed();
    }

    @OnClick(R.id.backIcon)
    void backIconPressed() {
        onBackPressed();
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_rv;
    }
}
