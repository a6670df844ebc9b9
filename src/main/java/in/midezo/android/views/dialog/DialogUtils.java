package in.midezo.android.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import in.midezo.android.login.a.RadioGroupListener;

import java.util.Map;

/**
 * The detail screens' name for the dialogs of in.midezo.android.views.dialogs.DialogUtils, which
 * builds them.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    public static void showMessage(Dialog dialog, Context context, String iconGlyph, String message) {
        in.midezo.android.views.dialogs.DialogUtils.showMessage(dialog, context, iconGlyph, message);
    }

    public static void showOptions(Dialog dialog, Activity activity, String title, Map<String, String> options,
                                   RadioGroupListener listener) {
        in.midezo.android.views.dialogs.DialogUtils.showOptions(dialog, activity, title, options, listener);
    }
}
