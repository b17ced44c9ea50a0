/*
 * Runs the app against two local listeners that ignore the request and always answer with the body
 * in reply and status 200. ServiceHandler therefore passes the text through, and only the app's
 * parsing can reject it. One test checks that, for three malformed bodies, every list and grid
 * stays empty and About still opens. The other checks that a refused inquiry shows no success
 * toast and that a refused checkout reports failure.
 */
package in.co.ixravik.drrajatmalot;

import static in.co.ixravik.drrajatmalot.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app against a server that answers every request with the same body, not the one the app
 * asked for: the lists stay empty, nothing crashes and no refusal reads as success.
 */
@RunWith(RobolectricTestRunner.class)
public class BadRepliesTest {
    /**
     * Volatile because the test thread sets it while the listeners' threads read it on each
     * request.
     */
    static volatile String reply;
    static HttpServer[] servers;

    @BeforeClass
    public static void start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        // The keystore gives the TLS listener its key, so https requests get the same reply as
        // plain http ones.
        try (InputStream in = new FileInputStream("stubs/keystore.jks")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // One plain listener on port 80 and one TLS listener on 443, both on the loopback address.
        servers = new HttpServer[]{HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https};
        for (HttpServer server : servers) {
            server.createContext("/", exchange -> {
                // The request body is read in full before replying, and the reply's exact length
                // is sent up front with status 200.
                exchange.getRequestBody().readAllBytes();
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
    }

    @AfterClass
    public static void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    @Test
    public void listsStayEmptyWhenTheReplyIsNotTheirJson() throws Exception {
        // The three bodies: text that is not JSON, JSON with no list key, and lists whose items
        // are either not objects or lack their first field.
        String[] bodies = {
                "Service unavailable",
                "{}",
                // under each list's key: an item that is no object, and one without its first field
                "{\"Posting Post\":[1,{\"x\":1}],\"Offer Post\":[1,{\"x\":1}],\"Event Post\":[1,{\"x\":1}],"
                        + "\"Store Products\":[1,{\"x\":1}],\"Gallery\":[1,{\"x\":1}],\"About Us\":[1,{\"x\":1}]}"};
        for (String body : bodies) {
            reply = body;
            // Each body gets a fresh launch, so the home list's first load sees that body.
            HomeActivity activity = launch();
            assertEquals(body, 0, ((RecyclerView) activity.findViewById(R.id.rv_recycler_view)).getAdapter().getItemCount());
            for (int list : new int[]{R.id.Offer, R.id.Event}) {
                pickDrawer(activity, list);
                assertEquals(body, 0, ((RecyclerView) activity.findViewById(R.id.rv_recycler_view)).getAdapter().getItemCount());
            }
            for (int grid : new int[]{R.id.Store, R.id.Gallery}) {
                pickDrawer(activity, grid);
                assertEquals(body, 0, ((GridView) activity.findViewById(R.id.gallery)).getAdapter().getCount());
            }
            // About has no count to check, so its title shows the screen opened without a crash.
            pickDrawer(activity, R.id.About);
            assertEquals(body, activity.getString(R.string.about_us), title(activity));
        }
    }

    @Test
    public void aRefusedInquiryOrCheckoutIsNotShownAsDone() throws Exception {
        reply = "Service unavailable";
        HomeActivity activity = launch();
        sendInquiry(activity, "patient@example.com", "9812345678", "Is the clinic open on Sunday?");
        assertNotEquals("success", ShadowToast.getTextOfLatestToast());

        // The cart uses the stored mobile number, so one is stored before the cart is opened.
        SharedPreferenceUtil.putValue("mobile", "9000000007");
        pickMenu(activity, R.id.action_cart);
        click(activity, R.id.btnCheckOut);
        // waitUntil, meant for work on plain threads, runs the looper for up to 30 seconds until
        // the failure toast appears.
        waitUntil(() -> "Checkout failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
