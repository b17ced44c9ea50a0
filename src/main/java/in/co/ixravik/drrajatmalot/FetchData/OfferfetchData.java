/*
 * Fetches offer posts from a fixed endpoint in the background and lists them in a RecyclerView
 * through OfferAdapter. onPreExecute clears the static list fetchoffer and opens a non-cancelable
 * progress dialog. doInBackground parses each offer into a GetData added to that list.
 * onPostExecute binds a new adapter to the list and closes the dialog. Because the list is static,
 * every instance reads and writes the same entries.
 */
package in.co.ixravik.drrajatmalot.FetchData;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.drrajatmalot.Adapter.OfferAdapter;
import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferfetchData extends AsyncTask<Void, Void, Void> {


    public static List<GetData> fetchoffer = new ArrayList<GetData>();
    public String urloffer = "http://backend.example/android-api-posts-offer.php?clientID=878";
    Context context;
    RecyclerView recyclerView;
    public ProgressDialog pDialog;


    /**
     * The activity is kept only as a Context for the dialog and the adapter.
     */
    public OfferfetchData(RecyclerView rv, FragmentActivity activity) {
        recyclerView = rv;
        context = activity;
    }

    @Override
    protected void onPreExecute() {
        //********* offer post data fetch from server ****************
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so parsing always starts from an empty
        // list.
        fetchoffer.clear();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        OfferAdapter offerAdapter = new OfferAdapter(context, fetchoffer);
        recyclerView.setAdapter(offerAdapter);
        offerAdapter.notifyDataSetChanged();
        // Dismissed after binding, whether zero or many offers were parsed.
        pDialog.dismiss();

        //************* offer post data fetch from server ****************
    }

    @Override
    protected Void doInBackground(Void... voids) {


        //            ************ For OFFER API **************

        ServiceHandler shoffer = new ServiceHandler();
        // Making a request to url and getting response
        String jsonStroffer = shoffer.makeServiceCall(urloffer, 1);
        // A null response or a malformed body leaves fetchoffer empty, so the adapter shows no
        // items.
        if (jsonStroffer != null) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonStroffer);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // Getting JSON Array node
            JSONArray OfferPost = null;
            try {
                OfferPost = jsonObj.getJSONArray("Offer Post");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            // looping through all offer posts
            for (int i = 0; i < OfferPost.length(); i++) {
                GetData gd = new GetData();
                JSONObject c = null;
                try {
                    c = OfferPost.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                // An offer is kept only if all six keys are present. For example, one missing
                // offer_exp_date gets title, content and image set, then continue skips it and it
                // is never added.
                try {
                    gd.setSeo_post_title(c.getString("seo_post_title"));
                    gd.setSeo_post_content(c.getString("seo_post_content"));
                    gd.setSeo_post_image(c.getString("seo_post_image"));
                    gd.setOffer_exp_date(c.getString("offer_exp_date"));
                    gd.setSeo_post_date(c.getString("seo_post_date"));
                    gd.setSeo_post_time(c.getString("seo_post_time"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

                fetchoffer.add(gd);
            }

        }
        return null;
    }
}
