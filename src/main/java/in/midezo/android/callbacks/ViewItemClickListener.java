/*
 * Reports a click on a view together with a value of type T.
 */
package in.midezo.android.callbacks;

import android.view.View;

public interface ViewItemClickListener<T> {
    void onItemClick(View view, T param);
}
