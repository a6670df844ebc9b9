/*
 * Binds the fragment's views and click handlers to the inflated layout, and undoes that on unbind.
 * The constructor finds each required view by id and assigns it to the fragment's fields. The
 * submit button and the strip's action button get listeners that first report the click by handler
 * name through trackOnClick, then call the handler. unbind clears every field and listener and may
 * run only once.
 */
package in.midezo.android.generation.view.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.CustomTextRadioGroup;
import in.midezo.android.views.components.DateSelection;
import in.midezo.android.views.components.OptionSelection;
import in.midezo.android.views.components.SubmitButton;

public class TransactionDetailsFragment_ViewBinding implements Unbinder {
	private TransactionDetailsFragment target;

	private View submitView;
	private View bottomStripActionView;

	@UiThread
	public TransactionDetailsFragment_ViewBinding(final TransactionDetailsFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails when the id is missing from the layout or has another view
		// type, so layout changes must keep these ids and classes.
		target.transactionTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.transactionType, "field 'transactionTypeRadioGroup'", CustomTextRadioGroup.class);
		target.subTypeOption = Utils.findRequiredViewAsType(source, R.id.subType, "field 'subTypeOption'", OptionSelection.class);
		target.vDocumentType = Utils.findRequiredViewAsType(source, R.id.documentType, "field 'vDocumentType'", OptionSelection.class);
		target.documentNumber = Utils.findRequiredViewAsType(source, R.id.documentNumber, "field 'documentNumber'", TitleEdittext.class);
		target.dateSelection = Utils.findRequiredViewAsType(source, R.id.dateSelection, "field 'dateSelection'", DateSelection.class);
		view = Utils.findRequiredView(source, R.id.submit, "field 'submit', method 'trackOnClick', and method 'submitClicked'");
		target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitButton.class);
		// Kept so that unbind can remove the listener later.
		submitView = view;
		// ButterKnife's debouncing listener ignores further clicks until the current one has been
		// handled, so rapid taps run the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.trackOnClick(v, "submitClicked");
				target.submitClicked(v);
			}
		});
		target.vBottomStripContainer = Utils.findRequiredView(source, R.id.bottom_strip_container, "field 'vBottomStripContainer'");
		// The action button has no field in the fragment; only its click listener is bound.
		view = Utils.findRequiredView(source, R.id.bottom_strip_action_button, "method 'trackOnClick' and method 'bottomStripVerifyClicked'");
		bottomStripActionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.trackOnClick(v, "bottomStripVerifyClicked");
				target.bottomStripVerifyClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		TransactionDetailsFragment target = this.target;
		// A second call throws because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.transactionTypeRadioGroup = null;
		target.subTypeOption = null;
		target.vDocumentType = null;
		target.documentNumber = null;
		target.dateSelection = null;
		target.submit = null;
		target.vBottomStripContainer = null;

		submitView.setOnClickListener(null);
		submitView = null;
		bottomStripActionView.setOnClickListener(null);
		bottomStripActionView = null;
	}
}
