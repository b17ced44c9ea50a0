package in.co.ixravik.drrajatmalot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: Robolectric, its host, launches HomeActivity from the manifest against the
 * stand-in server, and this prints what the screen then shows. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHarness.startServer();
        try {
            HomeActivity activity = AppHarness.launch();
            System.out.println("Toolbar: " + AppHarness.title(activity));
            for (String text : AppHarness.screen(activity)) {
                System.out.println("  " + text);
            }
        } finally {
            AppHarness.stopServer();
        }
    }
}
