package in.co.ixravik.drrajatmalot;

import static in.co.ixravik.drrajatmalot.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The checks of the inquiry and subscribe forms, and the app without a connection, with the
 * stand-in server up: bad input and no connection send nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsAndNoConnectionTest {

    @BeforeClass
    public static void start() throws Exception {
        startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        stopServer();
    }

    /**
     * The first submit has a dotless email, a 9-digit number and a 12-character message, and
     * expects all three to be flagged. The second has an 11-digit number and a 15-character
     * message, and expects only the number to stay flagged.
     */
    @Test
    public void inquiryMarksEveryBadFieldAndSendsNothing() throws Exception {
        HomeActivity activity = launch();
        click(activity, R.id.iv_inq);
        EditText email = activity.findViewById(R.id.etemail);
        EditText mobile = activity.findViewById(R.id.etmobilno);
        EditText msg = activity.findViewById(R.id.etmsg);
        email.setText("patient.example.com");
        mobile.setText("981234567");
        msg.setText("Open Sunday?");
        click(activity, R.id.bt_submit);
        assertNotNull(email.getError());
        assertNotNull(mobile.getError());
        assertNotNull(msg.getError());

        mobile.setText("98123456789");
        msg.setText("Fifteen chars!!");
        click(activity, R.id.bt_submit);
        assertNotNull(mobile.getError());
        assertNull(msg.getError());
        // No test in this class sends an enquiry, so the count must be zero whatever order the
        // tests run in.
        assertEquals(0, received("android-api-home-enquiry.php").size());
    }

    @Test
    public void subscribeMarksABadEmailAndSendsNothing() throws Exception {
        HomeActivity activity = launch();
        pickDrawer(activity, R.id.Subscribe);
        // Submitting the empty form must already flag the email, before "reader@" is tried.
        click(activity, R.id.bt_subscribe);
        EditText email = activity.findViewById(R.id.etemail);
        assertNotNull(email.getError());
        email.setText("reader@");
        click(activity, R.id.bt_subscribe);
        assertNotNull(email.getError());
        assertEquals(0, received("android-api-client-subscribe.php").size());
    }

    @Test
    public void withoutConnectionListsShowTheDialogAndNothingIsFetched() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int before = requests.size();
        HomeActivity activity = launch();
        assertEquals("No internet connection on your device", ShadowToast.getTextOfLatestToast());
        assertEquals("No internet connection on your device", dialogMessage());
        for (int id : new int[]{R.id.Offer, R.id.Event, R.id.Store, R.id.Gallery, R.id.About}) {
            // Dismissing the previous dialog first means dialogMessage can only pass if the drawer
            // pick showed a new one.
            ShadowDialog.getLatestDialog().dismiss();
            pickDrawer(activity, id);
            assertEquals("No internet connection on your device", dialogMessage());
        }
        // Gives any stray request time to reach the server's log before the counts are compared.
        Thread.sleep(300);
        assertEquals(before, requests.size());
    }
}
