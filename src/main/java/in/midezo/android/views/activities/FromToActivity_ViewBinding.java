/*
 * Wires FromToActivity's views and handlers by view id in the ButterKnife style: the constructor
 * looks up each required view, stores it in the activity's fields, and attaches click listeners
 * and text watchers that call the activity's handler methods, tracking each click first. Views
 * that carry a listener are also kept in fields here so unbind can detach exactly those listeners
 * later. unbind may run once; it clears the activity's fields and listeners and throws on a second
 * call.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.SubmitButton;

public class FromToActivity_ViewBinding implements Unbinder {
  private FromToActivity target;

  private View backIconView;

  private View fromCardView;

  private View toCardView;

  private View addNewButtonView;

  private View fromEditTextView;

  private TextWatcher fromEditTextWatcher;

  private View toEditTextView;

  private TextWatcher toEditTextWatcher;

  private View fromEditCrossView;

  private View toEditCrossView;

  @UiThread
  public FromToActivity_ViewBinding(FromToActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIcon, "field 'backIcon', method 'trackOnClick', and method 'backIconClicked'");
    target.backIcon = Utils.castView(view, R.id.backIcon, "field 'backIcon'", TextView.class);
    backIconView = view;
    // DebouncingOnClickListener ignores further clicks until the current click has been handled,
    // so a quick double tap runs the handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // trackOnClick runs before the handler, with the handler's name as its label.
        target.trackOnClick(v, "backIconClicked");target.backIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fromCard, "field 'fromCard', method 'trackOnClick', and method 'fromClicked'");
    target.fromCard = Utils.castView(view, R.id.fromCard, "field 'fromCard'", CardView.class);
    fromCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "fromClicked");target.fromClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toCard, "field 'toCard', method 'trackOnClick', and method 'toClicked'");
    target.toCard = Utils.castView(view, R.id.toCard, "field 'toCard'", CardView.class);
    toCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "toClicked");target.toClicked();
      }
    });
    // Views without handlers are only looked up and cast; nothing is kept here because unbind has
    // no listener to detach from them.
    target.fromText = Utils.findRequiredViewAsType(source, R.id.fromText, "field 'fromText'", TextView.class);
    target.toText = Utils.findRequiredViewAsType(source, R.id.toText, "field 'toText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addNewButton, "field 'addNewButton', method 'trackOnClick', and method 'addNewClicked'");
    target.addNewButton = Utils.castView(view, R.id.addNewButton, "field 'addNewButton'", SubmitButton.class);
    addNewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "addNewClicked");target.addNewClicked();
      }
    });
    target.toInnerLayout = Utils.findRequiredViewAsType(source, R.id.toInnerLayout, "field 'toInnerLayout'", LinearLayout.class);
    target.fromInnerLayout = Utils.findRequiredViewAsType(source, R.id.fromInnerLayout, "field 'fromInnerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fromEditText, "field 'fromEditText' and method 'fromTextChanged'");
    target.fromEditText = Utils.castView(view, R.id.fromEditText, "field 'fromEditText'", EditText.class);
    fromEditTextView = view;
    // Only onTextChanged forwards to the activity; fromTextChanged reads the text from the field
    // itself, so the arguments are not passed on.
    fromEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.fromTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(fromEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.toEditText, "field 'toEditText' and method 'toTextChanged'");
    target.toEditText = Utils.castView(view, R.id.toEditText, "field 'toEditText'", EditText.class);
    toEditTextView = view;
    toEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.toTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(toEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.fromEditCross, "field 'fromEditCross', method 'trackOnClick', and method 'fromCross'");
    target.fromEditCross = view;
    fromEditCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "fromCross");target.fromCross();
      }
    });
    // Two click handlers share toEditCross, so one listener runs both, each after its own tracking
    // call.
    view = Utils.findRequiredView(source, R.id.toEditCross, "field 'toEditCross', method 'trackOnClick', method 'toCross', method 'trackOnClick', and method 'toCross2'");
    target.toEditCross = view;
    toEditCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "toCross");target.toCross();target.trackOnClick(v, "toCross2");target.toCross2();
      }
    });
    // Bound as a plain View, matching the activity field, which is only shown or hidden.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FromToActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.backIcon = null;
    target.fromCard = null;
    target.toCard = null;
    target.fromText = null;
    target.toText = null;
    target.recyclerView = null;
    target.addNewButton = null;
    target.toInnerLayout = null;
    target.fromInnerLayout = null;
    target.fromEditText = null;
    target.toEditText = null;
    target.fromEditCross = null;
    target.toEditCross = null;
    target.progressBar = null;

    // Listeners are removed from the stored views so those views stop holding the anonymous
    // listeners, which capture the activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
    fromCardView.setOnClickListener(null);
    fromCardView = null;
    toCardView.setOnClickListener(null);
    toCardView = null;
    addNewButtonView.setOnClickListener(null);
    addNewButtonView = null;
    ((TextView) fromEditTextView).removeTextChangedListener(fromEditTextWatcher);
    // The watcher is removed using the same instance that was added, which is why it was kept in a
    // field.
    fromEditTextWatcher = null;
    fromEditTextView = null;
    ((TextView) toEditTextView).removeTextChangedListener(toEditTextWatcher);
    toEditTextWatcher = null;
    toEditTextView = null;
    fromEditCrossView.setOnClickListener(null);
    fromEditCrossView = null;
    toEditCrossView.setOnClickListener(null);
    toEditCrossView = null;
  }
}
