package in.co.ixravik.drrajatmalot;

import static in.co.ixravik.drrajatmalot.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app with no server to answer: lists stay empty, the cart is empty and asks for a number,
 * and what the client details would have filled in falls back.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    @Test
    public void listsStayEmpty() throws Exception {
        HomeActivity activity = launch();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_recycler_view)).getAdapter().getItemCount());
        pickDrawer(activity, R.id.Store);
        assertEquals(0, ((GridView) activity.findViewById(R.id.gallery)).getAdapter().getCount());
    }

    @Test
    public void cartIsEmptyAndCheckoutAsksForAMobileNumber() throws Exception {
        HomeActivity activity = launch();
        assertTrue(pickMenu(activity, R.id.action_cart));
        assertEquals("No items in your cart", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btnCheckOut);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText mobile = dialog.findViewById(R.id.edtMobile);
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast());
        mobile.setText("9876543");
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("Invalid phone number", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        mobile.setText("98765432");
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("98765432", SharedPreferenceUtil.getString("mobile", ""));
        click(activity, R.id.btnCheckOut);
        waitUntil(() -> "Checkout failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void drawerStatusFollowsTheStoredTimings() throws Exception {
        HomeActivity activity = launch();
        screen(activity);
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        TextView status = activity.findViewById(R.id.tv_time);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Calendar at = Calendar.getInstance();
        int hour = at.get(Calendar.HOUR_OF_DAY);
        at.set(Calendar.MINUTE, 0);

        at.add(Calendar.HOUR_OF_DAY, 2);
        SharedPreferenceUtil.putValue("timing_start", format.format(at.getTime()));
        SharedPreferenceUtil.putValue("timing_end", format.format(at.getTime()));
        drawer.openDrawer(GravityCompat.START, false);
        assertEquals("closed", status.getText().toString());

        // Opening two minutes from now, mostly in the same hour: still closed.
        drawer.closeDrawer(GravityCompat.START, false);
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        SharedPreferenceUtil.putValue("timing_start", format.format(soon.getTime()));
        soon.add(Calendar.HOUR_OF_DAY, 1);
        SharedPreferenceUtil.putValue("timing_end", format.format(soon.getTime()));
        drawer.openDrawer(GravityCompat.START, false);
        assertEquals("closed", status.getText().toString());

        // An end past midnight is not read as the next day, so after 23:00 no window is open.
        if (hour < 23) {
            drawer.closeDrawer(GravityCompat.START, false);
            at.add(Calendar.HOUR_OF_DAY, -2);
            SharedPreferenceUtil.putValue("timing_start", format.format(at.getTime()));
            at.add(Calendar.HOUR_OF_DAY, 1);
            SharedPreferenceUtil.putValue("timing_end", format.format(at.getTime()));
            drawer.openDrawer(GravityCompat.START, false);
            assertEquals("open", status.getText().toString());
        }
    }

    @Test
    public void phoneAndSocialLinksWithoutAStoredValueSayComingSoon() throws Exception {
        HomeActivity activity = launch();
        click(activity, R.id.iv_call);
        assertEquals("Phone number is not available", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.ivfb);
        assertEquals("We are coming soon on Facebook", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.ivtweet);
        assertEquals("We are coming soon on Twitter", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.ivin);
        assertEquals("We are coming soon on LinkedIn", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
