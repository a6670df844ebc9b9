/*
 * Binds a SearchRVActivity's suggestion list, add-new label, code input and back icon from source,
 * and turns taps on the icon into calls on the activity. Only the back icon gets a listener, so it
 * is the only view this class keeps for unbind to clean up. Calling unbind a second time throws.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class SearchRVActivity_ViewBinding implements Unbinder {
  private SearchRVActivity target;

  private View backIconView;

  @UiThread
  public SearchRVActivity_ViewBinding(final SearchRVActivity target, View source) {
    this.target = target;

    View view;
    target.suggestionRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggestionRecyclerView, "field 'suggestionRecyclerView'", RecyclerView.class);
    target.addNewText = Utils.findRequiredViewAsType(source, R.id.addNewText, "field 'addNewText'", TextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.codeInput, "field 'codeInput'", EditText.class);
    // The failure message lists every member tied to this id, so a missing backIcon names the
    // field and all of its handlers.
    view = Utils.findRequiredView(source, R.id.backIcon, "field 'backIcon', method 'trackOnClick', method 'backClicked', method 'trackOnClick', and method 'backIconPressed'");
    target.backIcon = Utils.castView(view, R.id.backIcon, "field 'backIcon'", TextView.class);
    backIconView = view;
    // One debounced tap runs two pairs in a fixed order: trackClick then backClicked, followed by
    // trackClick then backIconPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.trackClick(v, "backClicked");
        target.backClicked();
        target.trackClick(v, "backIconPressed");
        target.backIconPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRVActivity target = this.target;
    // The first unbind nulls target, so any later call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionRecyclerView = null;
    target.addNewText = null;
    target.codeInput = null;
    target.backIcon = null;

    // Removing the listener releases the anonymous class that captured the activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
