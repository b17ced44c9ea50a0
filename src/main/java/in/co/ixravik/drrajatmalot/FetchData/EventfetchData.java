/*
 * Fetches event posts from a fixed endpoint in the background and shows them in a RecyclerView
 * through EventAdapter. onPreExecute clears the static list fetchevents and opens a non-cancelable
 * progress dialog. doInBackground parses the response into one GetData per event. onPostExecute
 * binds a fresh adapter to that list and closes the dialog. The static list is the hand-off
 * between the background and UI steps, so clearing must come before parsing.
 */
package in.co.ixravik.drrajatmalot.FetchData;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.drrajatmalot.Adapter.EventAdapter;
import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventfetchData extends AsyncTask<Void, Void, Void> {


    /**
     * Static and public, so every instance shares this list; the URL is shared the same way.
     */
    public static List<GetData> fetchevents = new ArrayList<GetData>();
    public static String urlevents = "http://backend.example/android-api-posts-event.php?clientID=878";
    RecyclerView recyclerView;
    Context context;
    public ProgressDialog pDialog;


    /**
     * The activity is kept only in its Context role, which serves both the dialog and the adapter.
     */
    public EventfetchData(RecyclerView rv, FragmentActivity activity) {
        recyclerView = rv;
        context = activity;
    }


    @Override
    protected void onPreExecute() {
        //************* Event post data fetch from server ****************
        super.onPreExecute();
        fetchevents.clear();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        //                *******   calling EventAdapter for display *********

        EventAdapter eventAdapter = new EventAdapter(context, fetchevents);
        recyclerView.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        pDialog.dismiss();

        //******* events post data fetch from server ****************

    }

    @Override
    protected Void doInBackground(Void... voids) {


        //            ************ For EVENTS API **************

        ServiceHandler shevents = new ServiceHandler();
        // Making a request to url and getting response
        String jsonStrevent = shevents.makeServiceCall(urlevents, 1);
        // With a null response the list stays empty, and the RecyclerView gets an adapter with no
        // items.
        if (jsonStrevent != null) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonStrevent);
            } catch (JSONException e) {
                e.printStackTrace();
                // Returning early on malformed JSON or a missing "Event Post" array still lets
                // onPostExecute dismiss the dialog.
                return null;
            }
            // Getting JSON Array node
            JSONArray EventPost = null;
            try {
                EventPost = jsonObj.getJSONArray("Event Post");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            // looping through all event posts
            for (int i = 0; i < EventPost.length(); i++) {
                GetData gd = new GetData();
                JSONObject c = null;
                try {
                    c = EventPost.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                // All six keys must be present for an event to be kept, and a missing one drops
                // the whole event. For example, a post without event_end_time gets title, content
                // and image set, but continue then skips it.
                try {
                    gd.setSeo_post_title(c.getString("seo_post_title"));
                    gd.setSeo_post_content(c.getString("seo_post_content"));
                    gd.setSeo_post_image(c.getString("seo_post_image"));
                    gd.setEvent_end_time(c.getString("event_end_time"));
                    gd.setEvent_start_time(c.getString("event_start_time"));
                    gd.setSeo_post_time(c.getString("seo_post_time"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

                fetchevents.add(gd);

            }

        }
        return null;
    }
}
