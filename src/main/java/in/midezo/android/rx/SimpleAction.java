/*
 * Action with no arguments and no result, run through execute.
 */
package in.midezo.android.rx;

public interface SimpleAction {
	void execute();
}
