package in.midezo.android.logging;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import in.midezo.android.R;
import in.midezo.android.data.ValidationError;
import in.midezo.android.network.DisplayableErrorException;
import in.midezo.android.network.NetworkException;
import in.midezo.android.receivers.ValidationErrorHolder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * General logger which does logging on
 * multiple {@link LogTree}'s.
 */
public class Logger {
    /**
     * Every constructor call overwrites this, so the most recently built Logger becomes the shared
     * one.
     */
    private static volatile Logger instance;

    private List<LogTree> trees;
    private int level;

    public Logger(int level, LogTree... trees) {
        this.level = level;
        this.trees = new LinkedList<>();
        Collections.addAll(this.trees, trees);
        instance = this;
    }

    /**
     * If no Logger was built yet, this makes an ERROR-level Logger with no trees, so its calls
     * reach nothing.
     */
    public static Logger getInstance() {
        if (instance == null) {
            return new Logger(Log.ERROR);
        }
        return instance;
    }

    /**
     * Goes through logDebug, so it is dropped unless the level is Log.INFO or lower.
     */
    public void log(String title, String content) {
        logDebug(title, content, null);
    }

    public void logDebug(String title, String content, Throwable t) {
        if (level <= Log.INFO) {
            for (LogTree tree : trees) {
                tree.logDebug(title, content, t);
            }
        }
    }

    public void logError(String title, String content, Throwable t) {
        if (level <= Log.ERROR) {
            for (LogTree tree : trees) {
                tree.log(title, content, t);
            }
        }
    }

    /**
     * The caller's simple class name becomes the title, so object must not be null.
     */
    public void logException(Object object, Throwable t) {
        logError(object.getClass().getSimpleName(), "", t);
    }

    /**
     * An error logged with a title and no content.
     */
    public void log(String title, Throwable t) {
        logError(title, "", t);
    }

    /**
     * Reports an error met on a screen: logged under the screen's name and told to the user. A
     * server refusal's errors go to ValidationErrorHolder, where each TitleEdittext tagged with an
     * error's variable shows its message, and the first message is toasted; RequestHelper has
     * already toasted it when it has no variable, as it has a NetworkException's message.
     */
    public void handleError(Activity activity, Throwable t) {
        logException(activity, t);
        if (t instanceof DisplayableErrorException) {
            List<ValidationError> errors = ((DisplayableErrorException) t).getValidationErrors();
            ValidationErrorHolder.getInstance().getValidationErrors().onNext(errors);
            if (!errors.isEmpty() && errors.get(0).getVariable() != null) {
                Toast.makeText(activity, errors.get(0).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (!(t instanceof NetworkException)) {
            Toast.makeText(activity, R.string.something_wrong_happened_en, Toast.LENGTH_SHORT).show();
        }
    }

    public void handle(Activity activity, Throwable t) {
        handleError(activity, t);
    }

    /**
     * As handleError, on the fragment's host; a fragment no longer attached only logs.
     */
    public void handle(Fragment fragment, Throwable t) {
        if (fragment.getActivity() != null) {
            handleError(fragment.getActivity(), t);
        } else {
            logException(fragment, t);
        }
    }
}
