/*
 * Lets a host receive the transaction object built by a form step.
 */
package in.midezo.android.generation.callbacks;

import in.midezo.android.data.TransactionObjectDto;

public interface TransactionObjectCallback {
	void onTransactionObjectCreated(TransactionObjectDto transaction);
}
