package in.co.ixravik.drrajatmalot;

import static in.co.ixravik.drrajatmalot.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * One test a screen of the app, each started as the app starts and driven through its own views,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void start() throws Exception {
        startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        stopServer();
    }

    /**
     * Turns the served HTML into the plain text the screen shows, trimmed as AppHarness.collect
     * trims each TextView.
     */
    private static String text(JSONObject item, String key) throws Exception {
        return Html.fromHtml(item.getString(key)).toString().trim();
    }

    /**
     * Polls the main looper until main_domain is stored, so that tests can read the stored client
     * details.
     */
    private static HomeActivity launchWithDetails() throws Exception {
        HomeActivity activity = launch();
        waitUntil(() -> !SharedPreferenceUtil.getString("main_domain", "").isEmpty());
        return activity;
    }

    /**
     * The stored mobile and closing time must equal the served client detail's fields, and the
     * first post's title must be on the screen.
     */
    @Test
    public void startFetchesAndStoresTheClientDetailsAndListsThePosts() throws Exception {
        HomeActivity activity = launchWithDetails();
        JSONObject client = served("android-api-user-details", "Client Detail").getJSONObject(0);
        assertEquals(client.getString("seo_mobile"), SharedPreferenceUtil.getString("mobile", ""));
        assertEquals(client.getString("seo_timing_end"), SharedPreferenceUtil.getString("timing_end", ""));
        List<String> shown = screen(activity);
        assertTrue(shown.contains(text(served("android-api-posts-posting", "Posting Post").getJSONObject(0), "seo_post_title")));
        assertFalse(received("android-api-user-details.php").isEmpty());
    }

    @Test
    public void searchFiltersPostsAndRefreshReloadsThem() throws Exception {
        // A second pull while the first still loads: each load closes its own progress dialog.
        HomeActivity activity = launch();
        android.support.v4.widget.SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        // The listener is read from SwipeRefreshLayout's private field, since that class has no
        // getter for it.
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        pull.onRefresh();
        pull.onRefresh();
        settle();
        // Both overlapping loads have finished, so every progress dialog ever shown must be
        // closed.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        JSONArray posts = served("android-api-posts-posting", "Posting Post");
        String third = posts.getJSONObject(2).getString("seo_post_title");
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(third, false);
        // screen lays the views out first, so the filtered list is on screen when its texts are
        // read.
        List<String> shown = screen(activity);
        assertTrue(shown.contains(third));
        assertFalse(shown.contains(posts.getJSONObject(0).getString("seo_post_title")));

        // The count is taken just before the pull, so exactly one more fetch must follow.
        // Afterwards the adapter must hold every served post again.
        int fetches = received("android-api-posts-posting.php").size();
        pull.onRefresh();
        settle();
        assertEquals(fetches + 1, received("android-api-posts-posting.php").size());
        assertEquals(posts.length(), ((RecyclerView) activity.findViewById(R.id.rv_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aPostPickedFromTheSearchOpensThatPost() throws Exception {
        HomeActivity activity = launch();
        JSONObject third = served("android-api-posts-posting", "Posting Post").getJSONObject(2);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(third.getString("seo_post_title"), false);
        // With the search set to the third title, the filtered list's child 0 is that post. A
        // click that opened the first served post would fail the title check.
        screen(activity);
        ((RecyclerView) activity.findViewById(R.id.rv_recycler_view)).getChildAt(0).performClick();
        settle();
        assertEquals(third.getString("seo_post_title"), title(activity));
        assertTrue(screen(activity).contains(text(third, "seo_post_content")));
    }

    @Test
    public void tappedPostShowsItsDetailAndInquiryOpensTheForm() throws Exception {
        HomeActivity activity = launch();
        JSONObject post = served("android-api-posts-posting", "Posting Post").getJSONObject(1);
        // screen measures and lays out the window, which gives the RecyclerView child views to
        // click.
        screen(activity);
        ((RecyclerView) activity.findViewById(R.id.rv_recycler_view)).getChildAt(1).performClick();
        settle();
        assertEquals(post.getString("seo_post_title"), title(activity));
        assertTrue(screen(activity).contains(text(post, "seo_post_content")));
        assertTrue(shares(activity));
        click(activity, R.id.btnInquiry);
        assertTrue(activity.findViewById(R.id.etemail).isShown());
    }

    @Test
    public void offersListAndOpenWithTheirStartAndEnd() throws Exception {
        HomeActivity activity = launch();
        pickDrawer(activity, R.id.Offer);
        JSONObject offer = served("android-api-posts-offer", "Offer Post").getJSONObject(1);
        assertTrue(screen(activity).contains(offer.getString("seo_post_title")));
        ((RecyclerView) activity.findViewById(R.id.rv_recycler_view)).getChildAt(1).performClick();
        settle();
        List<String> shown = screen(activity);
        assertTrue(shown.contains(text(offer, "seo_post_content")));
        // Start joins seo_post_date and End joins offer_exp_date to seo_post_time, with a comma
        // and no space.
        assertTrue(shown.contains("Start : " + offer.getString("seo_post_date") + "," + offer.getString("seo_post_time")));
        assertTrue(shown.contains("End : " + offer.getString("offer_exp_date") + "," + offer.getString("seo_post_time")));
    }

    @Test
    public void eventsListAndOpen() throws Exception {
        // The test keeps the controller so it can recreate the activity after clearing the fetched
        // events.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        HomeActivity activity = controller.get();
        pickDrawer(activity, R.id.Event);
        JSONObject event = served("android-api-posts-event", "Event Post").getJSONObject(1);
        assertTrue(screen(activity).contains(event.getString("seo_post_title")));
        ((RecyclerView) activity.findViewById(R.id.rv_recycler_view)).getChildAt(1).performClick();
        settle();
        assertEquals(event.getString("seo_post_title"), title(activity));
        assertTrue(screen(activity).contains("Start : " + event.getString("event_start_time") + "," + event.getString("seo_post_time")));
        assertTrue(shares(activity));

        // Back after the process was killed: the fetched events are gone and the start shows the posts.
        in.co.ixravik.drrajatmalot.FetchData.EventfetchData.fetchevents.clear();
        controller.recreate();
        settle();
        // The recreated activity must show the first post, not the event detail.
        assertTrue(screen(controller.get()).contains(served("android-api-posts-posting", "Posting Post").getJSONObject(0).getString("seo_post_title")));
    }

    @Test
    public void storeCardAddsToTheCartAndOpensTheProduct() throws Exception {
        HomeActivity activity = launchWithDetails();
        pickDrawer(activity, R.id.Store);
        JSONObject product = served("android-api-client-store", "Store Products").getJSONObject(1);
        screen(activity);
        GridView grid = activity.findViewById(R.id.gallery);
        grid.getChildAt(1).findViewById(R.id.btnAddCard).performClick();
        settle();
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        List<String> added = received("android-api-client-addtocart.php");
        // The log is shared by the class, so the line for this tap is the last addtocart entry. It
        // must carry the product id, the stored mobile number, the product's color and size, and
        // the https scheme.
        String line = added.get(added.size() - 1);
        assertTrue(line, line.contains("productid=" + product.getString("seo_store_id")));
        assertTrue(line, line.contains("mobile_number=" + SharedPreferenceUtil.getString("mobile", "")));
        assertTrue(line, line.contains("color=" + product.getString("store_color")) && line.contains("size=" + product.getString("store_size")) && line.endsWith(" https"));

        // Tapping the card itself, rather than its button, opens the product detail, titled with
        // the product name.
        grid.getChildAt(1).performClick();
        settle();
        assertEquals(product.getString("seo_store_name"), title(activity));
        assertTrue(screen(activity).contains("Price: " + activity.getString(R.string.rupee, product.getString("amount"))));
        assertTrue(shares(activity));
        click(activity, R.id.bt_addcart);
        // Adding from the detail screen must send the same color and size as adding from the card.
        added = received("android-api-client-addtocart.php");
        line = added.get(added.size() - 1);
        assertTrue(line, line.contains("color=" + product.getString("store_color")) && line.contains("size=" + product.getString("store_size")) && line.endsWith(" https"));
    }

    @Test
    public void cartShowsTheStoredNumbersLinesAndTotalAndChecksOut() throws Exception {
        HomeActivity activity = launchWithDetails();
        // The number is set after the client details are stored, so the checkout line must carry
        // this value.
        SharedPreferenceUtil.putValue("mobile", "9000000007");
        pickDrawer(activity, R.id.Store);
        screen(activity);
        GridView grid = activity.findViewById(R.id.gallery);
        grid.getChildAt(0).findViewById(R.id.btnAddCard).performClick();
        settle();
        grid.getChildAt(1).findViewById(R.id.btnAddCard).performClick();
        settle();
        assertTrue(pickMenu(activity, R.id.action_cart));
        JSONArray products = served("android-api-client-store", "Store Products");
        // The expected total is the two served amounts summed as floats and printed by
        // String.valueOf. For example, "250" and "100" give "350.0", which is formatted into
        // R.string.rupee.
        float total = Float.parseFloat(products.getJSONObject(0).getString("amount")) + Float.parseFloat(products.getJSONObject(1).getString("amount"));
        List<String> shown = screen(activity);
        assertTrue(shown.contains(products.getJSONObject(1).getString("seo_store_name")));
        assertTrue(shown.contains(activity.getString(R.string.rupee, String.valueOf(total))));
        assertTrue(received("android-api-client-fetchcart.php").get(0).endsWith(" https"));

        click(activity, R.id.btnCheckOut);
        // The toast is polled for with waitUntil, the harness wait meant for work on plain
        // threads, rather than settle. The toast text ends with a space.
        waitUntil(() -> "Checkout successfully ".equals(ShadowToast.getTextOfLatestToast()));
        String order = received("android-api-client-checkout.php").get(0);
        assertTrue(order, order.startsWith("POST") && order.contains("mobile_number=9000000007") && order.endsWith(" https"));
    }

    @Test
    public void galleryShowsOneImagePerItem() throws Exception {
        HomeActivity activity = launch();
        pickDrawer(activity, R.id.Gallery);
        screen(activity);
        GridView grid = activity.findViewById(R.id.gallery);
        // The grid must have laid out one child per served gallery item, under the gallery title.
        assertEquals(served("android-api-client-gallery", "Gallery").length(), grid.getChildCount());
        assertEquals(activity.getString(R.string.gallery), title(activity));
    }

    @Test
    public void aboutShowsTheServedText() throws Exception {
        HomeActivity activity = launch();
        pickDrawer(activity, R.id.About);
        assertTrue(screen(activity).contains(text(served("android-api-about", "About Us").getJSONObject(0), "seo_about_us")));
    }

    @Test
    public void subscribeSendsTheEmail() throws Exception {
        HomeActivity activity = launch();
        pickDrawer(activity, R.id.Subscribe);
        ((EditText) activity.findViewById(R.id.etemail)).setText("reader@example.com");
        click(activity, R.id.bt_subscribe);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        String line = received("android-api-client-subscribe.php").get(0);
        // The subscribe POST must carry the typed email and the app's client ID from
        // Networkconstant.
        assertTrue(line, line.startsWith("POST") && line.contains("email=reader@example.com") && line.contains("clientID=" + Networkconstant.clientId));
    }

    @Test
    public void contactShowsTheStoredDetails() throws Exception {
        HomeActivity activity = launchWithDetails();
        click(activity, R.id.iv_map);
        JSONObject client = served("android-api-user-details", "Client Detail").getJSONObject(0);
        // The texts are joined so that each detail can be found whether or not it shares a
        // TextView with others.
        String shown = String.join("\n", screen(activity));
        for (String key : new String[]{"seo_businessname", "seo_address", "seo_city", "seo_mobile", "seo_email"}) {
            assertTrue(key, shown.contains(client.getString(key)));
        }
    }

    @Test
    public void inquirySendsTheTypedValues() throws Exception {
        HomeActivity activity = launch();
        sendInquiry(activity, "patient@example.com", "9812345678", "Is the clinic open on Sunday?");
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        String line = received("android-api-home-enquiry.php").get(0);
        assertTrue(line, line.startsWith("POST") && line.contains("businessemail=patient@example.com")
                && line.contains("businessmobile=9812345678") && line.contains("businessmsg=Is the clinic open on Sunday?"));
        assertEquals("", ((EditText) activity.findViewById(R.id.etmsg)).getText().toString());
    }

    @Test
    public void drawerCallsLinksAndShowsStatus() throws Exception {
        HomeActivity activity = launchWithDetails();
        JSONObject client = served("android-api-user-details", "Client Detail").getJSONObject(0);
        screen(activity);
        ((DrawerLayout) activity.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        String status = ((android.widget.TextView) activity.findViewById(R.id.tv_time)).getText().toString();
        // The test accepts either status, so it passes at any time of day.
        assertTrue(status, status.equals("open") || status.equals("closed"));

        click(activity, R.id.iv_call);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call icon must start a dial intent for the stored mobile number, not place a call.
        assertEquals("tel:" + client.getString("seo_mobile"), dial.getDataString());
        click(activity, R.id.tv_web);
        assertEquals(client.getString("seo_other_website"), shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, R.id.ivfb);
        assertEquals(client.getString("seo_facebook"), shadowOf(activity).getNextStartedActivity().getDataString());

        click(activity, R.id.tvmakeapp);
        // Fragwebview returns its WebView as the fragment's root view, so the container's first
        // child is that WebView. It must have loaded the served main domain.
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        assertEquals(client.getString("seo_main_domain"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backArrowReturnsToTheListAndBackOtherwiseAsksToExit() throws Exception {
        HomeActivity activity = launch();
        screen(activity);
        ((RecyclerView) activity.findViewById(R.id.rv_recycler_view)).getChildAt(0).performClick();
        settle();
        // BaseFragment.onResume turns the drawer icon off on a detail screen. The home item then
        // pops the back stack, and the list's onResume turns the icon back on.
        assertFalse(HomeActivity.actionBarDrawerToggle.isDrawerIndicatorEnabled());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertTrue(screen(activity).contains(served("android-api-posts-posting", "Posting Post").getJSONObject(0).getString("seo_post_title")));
        assertTrue(HomeActivity.actionBarDrawerToggle.isDrawerIndicatorEnabled());

        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // While the drawer is open, back shows no exit dialog. Only with the drawer closed does
        // back ask to exit.
        assertEquals(null, dialogMessage());
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertEquals("Are you sure you want to exit?", dialogMessage());
    }
}
