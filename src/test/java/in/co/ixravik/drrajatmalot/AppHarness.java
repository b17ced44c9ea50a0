package in.co.ixravik.drrajatmalot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does, drives it and reads what it shows; starts and stops the
 * stand-in server of stubs/ and keeps what it logged of the requests it received.
 */
public class AppHarness {
    static Process server;
    static final List<String> requests = new ArrayList<>();

    static void startServer() throws Exception {
        requests.clear();
        server = new ProcessBuilder("java", "stubs/AppServer.java", "stubs/data").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String first = out.readLine();
        if (first == null || !first.startsWith("AppServer serving")) {
            throw new IllegalStateException("stand-in server did not start: " + first);
        }
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    synchronized (requests) {
                        requests.add(line);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    /** The requests the server logged for that path, as "METHOD path {params} scheme". */
    static List<String> received(String path) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String line : requests) {
                if (line.contains(" " + path + " ")) {
                    found.add(line);
                }
            }
        }
        return found;
    }

    /** The sample content that the server serves for that path, under its key. */
    static JSONArray served(String name, String key) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data", name + ".json")), "UTF-8")).getJSONArray(key);
    }

    static HomeActivity launch() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Lets the AsyncTasks started so far finish and the main looper run what they posted. */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            FutureTask<Void> done = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(done);
            done.get(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds, for work done on plain threads. */
    static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** The texts of the TextViews on the screen, in layout order, once the screen is laid out. */
    static List<String> screen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.drawer), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Picks the toolbar's menu item, as a tap on it does. */
    static boolean pickMenu(Activity activity, int id) throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        shadowOf(Looper.getMainLooper()).idle();
        boolean picked = toolbar.getMenu().performIdentifierAction(id, 0);
        settle();
        return picked;
    }

    /** Picks Share when the toolbar shows it, as a tap does; true when that started the chooser around an ACTION_SEND. */
    static boolean shares(Activity activity) throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        shadowOf(Looper.getMainLooper()).idle();
        if (!toolbar.getMenu().findItem(R.id.action_share).isVisible()) {
            return false;
        }
        pickMenu(activity, R.id.action_share);
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started != null && Intent.ACTION_CHOOSER.equals(started.getAction())
                && Intent.ACTION_SEND.equals(((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** Picks the drawer's entry, as a tap on it does. */
    static void pickDrawer(Activity activity, int id) throws Exception {
        android.support.design.widget.NavigationView navigation = activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Opens the inquiry form from the drawer, types the three values and submits them. */
    static void sendInquiry(Activity activity, String email, String mobile, String message) throws Exception {
        click(activity, R.id.iv_inq);
        ((EditText) activity.findViewById(R.id.etemail)).setText(email);
        ((EditText) activity.findViewById(R.id.etmobilno)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etmsg)).setText(message);
        click(activity, R.id.bt_submit);
    }

    /** The message of the dialog shown last, or null when none is showing. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
