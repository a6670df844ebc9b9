/*
 * Binds Keyboard's key fields and attaches a click handler to each of its twelve keys. It keeps a
 * private reference to every key view, so unbind can detach the listeners after the fields are
 * cleared. The zero and backspace keys have no field in Keyboard and are reached only through
 * these references. Every lookup is required, so a missing id or a mismatched view type fails
 * during binding. All click handlers debounce taps, and the tick and backspace handlers call
 * trackClick before the Keyboard method runs.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class Keyboard_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private Keyboard target;

  private View keyOneView;

  private View keyTwoView;

  private View keyThreeView;

  private View keyFourView;

  private View keyFiveView;

  private View keySixView;

  private View keySevenView;

  private View keyEightView;

  private View keyNineView;

  /**
   * The zero key is bound only for its click and has no matching field in Keyboard.
   */
  private View keyZeroView;

  private View keyBackspaceView;

  private View keyTickView;

  @UiThread
  public Keyboard_ViewBinding(final Keyboard target, View source) {
    this.target = target;

    View view;
    // The view is found first and then checked as a TextView before it is stored. The uncast view
    // is kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.keyboard_key_one, "field 'vKeyboardKeyOne' and method 'onClickOne'");
    target.vKeyboardKeyOne = Utils.castView(view, R.id.keyboard_key_one, "field 'vKeyboardKeyOne'", TextView.class);
    keyOneView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap may enter the digit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOne(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_key_two, "field 'vKeyboardKeyTwo' and method 'onClickTwo'");
    target.vKeyboardKeyTwo = Utils.castView(view, R.id.keyboard_key_two, "field 'vKeyboardKeyTwo'", TextView.class);
    keyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTwo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_key_three, "field 'vKeyboardKeyThree' and method 'onClickThree'");
    target.vKeyboardKeyThree = Utils.castView(view, R.id.keyboard_key_three, "field 'vKeyboardKeyThree'", TextView.class);
    keyThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThree(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_key_four, "field 'vKeyboardKeyFour' and method 'onClickFour'");
    target.vKeyboardKeyFour = Utils.castView(view, R.id.keyboard_key_four, "field 'vKeyboardKeyFour'", TextView.class);
    keyFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFour(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_key_five, "field 'vKeyboardKeyFive' and method 'onClickFive'");
    target.vKeyboardKeyFive = Utils.castView(view, R.id.keyboard_key_five, "field 'vKeyboardKeyFive'", TextView.class);
    keyFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_key_six, "field 'vKeyboardKeySix' and method 'onClickSix'");
    target.vKeyboardKeySix = Utils.castView(view, R.id.keyboard_key_six, "field 'vKeyboardKeySix'", TextView.class);
    keySixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSix(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_key_seven, "field 'vKeyboardKeySeven' and method 'onClickSeven'");
    target.vKeyboardKeySeven = Utils.castView(view, R.id.keyboard_key_seven, "field 'vKeyboardKeySeven'", TextView.class);
    keySevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_key_eight, "field 'vKeyboardKeyEight' and method 'onClickEight'");
    target.vKeyboardKeyEight = Utils.castView(view, R.id.keyboard_key_eight, "field 'vKeyboardKeyEight'", TextView.class);
    keyEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_key_nine, "field 'vKeyboardKeyNine' and method 'onClickNine'");
    target.vKeyboardKeyNine = Utils.castView(view, R.id.keyboard_key_nine, "field 'vKeyboardKeyNine'", TextView.class);
    keyNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_key_tick, "field 'vKeyboardKeyTick', method 'trackOnClick', and method 'onClickTick'");
    // The tick key is an IconView, so the cast uses IconView rather than TextView.
    target.vKeyboardKeyTick = Utils.castView(view, R.id.keyboard_key_tick, "field 'vKeyboardKeyTick'", IconView.class);
    keyTickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tracking runs on every accepted tap, before onClickTick checks the disabled flag, so
        // taps on a disabled tick are still tracked.
        target.trackClick(p0, "onClickTick");
        target.onClickTick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_key_zero, "method 'onClickZero'");
    keyZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZero(p0);
      }
    });
    // Backspace gets two listeners: a debounced, tracked click, and a long-click that is neither
    // debounced nor tracked.
    view = Utils.findRequiredView(source, R.id.keyboard_key_backspace, "method 'trackOnClick', method 'onClickBackspace', and method 'onClickLongBackspace'");
    keyBackspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackClick(p0, "onClickBackspace");
        target.onClickBackspace(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // onClickLongBackspace always returns true, so a long press does not also fire the click
        // handler.
        return target.onClickLongBackspace(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Keyboard target = this.target;
    // Fields are cleared before listeners are detached. This depends on the private view
    // references, because zero and backspace have no target fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vKeyboardKeyOne = null;
    target.vKeyboardKeyTwo = null;
    target.vKeyboardKeyThree = null;
    target.vKeyboardKeyFour = null;
    target.vKeyboardKeyFive = null;
    target.vKeyboardKeySix = null;
    target.vKeyboardKeySeven = null;
    target.vKeyboardKeyEight = null;
    target.vKeyboardKeyNine = null;
    target.vKeyboardKeyTick = null;

    keyOneView.setOnClickListener(null);
    keyOneView = null;
    keyTwoView.setOnClickListener(null);
    keyTwoView = null;
    keyThreeView.setOnClickListener(null);
    keyThreeView = null;
    keyFourView.setOnClickListener(null);
    keyFourView = null;
    keyFiveView.setOnClickListener(null);
    keyFiveView = null;
    keySixView.setOnClickListener(null);
    keySixView = null;
    keySevenView.setOnClickListener(null);
    keySevenView = null;
    keyEightView.setOnClickListener(null);
    keyEightView = null;
    keyNineView.setOnClickListener(null);
    keyNineView = null;
    keyZeroView.setOnClickListener(null);
    keyZeroView = null;
    keyBackspaceView.setOnClickListener(null);
    // Backspace is the only key that also has a long-click listener to remove.
    keyBackspaceView.setOnLongClickListener(null);
    keyBackspaceView = null;
    keyTickView.setOnClickListener(null);
    keyTickView = null;
  }
}
