package in.midezo.android.generation.view.fragments;

import in.midezo.android.session.UserSession;

public final class TransactionDetailsFragmentHelper {
	// Hands the injected user session to the fragment.
	public static void setClickTracker(TransactionDetailsFragment instance, UserSession clickTracker) {
		// Must run before onActivityCreated, where setupInitialState and resetEvents dereference
		// clickTracker.
		instance.clickTracker = clickTracker;
	}
}
