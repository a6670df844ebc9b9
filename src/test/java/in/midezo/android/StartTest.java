package in.midezo.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import in.midezo.android.views.activities.LanguageChooserActivity;
import in.midezo.android.views.activities.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void firstRunReachesTheLanguageChooser() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        advance(3000);
        Intent next = nextActivity(splash);
        assertEquals(LanguageChooserActivity.class.getName(), next.getComponent().getClassName());
    }
}
