package in.midezo.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The start command (README, "Start the app"): starts stubs/backend, launches the app's launcher
 * activity under Robolectric with the app pointed at the backend, and prints the texts each screen
 * shows, following the screens the app opens by itself until one stays. Run it with
 * {@code mvn -B -ntp -o test -Dtest=StartApp}; its name keeps it out of the normal test run.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Activity screen = launch(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent);
            System.out.println("== " + screen.getClass().getSimpleName());
            List<String> texts = visibleTexts(screen.getWindow().getDecorView());
            if (texts.isEmpty()) {
                System.out.println("   (no text)");
            }
            for (String text : texts) {
                System.out.println("   " + text);
            }
            advance(3000);
            intent = nextActivity(screen);
        }
        System.out.println("(backend: " + backend.url() + ", requests: " + backend.requestLog() + ")");
    }

    /** The texts a person sees, in view-tree order: shown text views, and empty fields' hints. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
