/*
 * Fetches the client's store products as JSON and shows them in a GridView through a StoreAdapter.
 * onPreExecute clears the static fetchstore list and shows a progress dialog that cannot be
 * cancelled. doInBackground then parses each product into a GetData, and onPostExecute sets a new
 * adapter over the list and dismisses the dialog. A product's name, description and image path are
 * stored in GetData's post title, content and image fields, so the same holder class carries both
 * posts and products.
 */
package in.co.ixravik.drrajatmalot.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import in.co.ixravik.drrajatmalot.Adapter.StoreAdapter;
import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorefetchData extends AsyncTask<Void , Void , Void> {
    GridView g;
    /**
     * Holds the FragmentActivity passed to the constructor; it is the Context for both the
     * progress dialog and the adapter.
     */
    Activity activity;
    public static String urlstore = "https://api.example/android-api-client-store.php?clientID=YOUR_CLIENT_ID";
    /**
     * Static, so the products stay reachable after the task ends; each run empties it in
     * onPreExecute before the background fill.
     */
    public static List<GetData> fetchstore = new ArrayList<>();
    public ProgressDialog pDialog;

    public StorefetchData(GridView gridview, FragmentActivity activity) {
        this.g = gridview;
        this.activity = activity;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fetchstore.clear();
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Built over the same list object on every run and set on the grid before the dialog
        // closes.
        StoreAdapter storeAdapter=new StoreAdapter(activity,fetchstore);
        g.setAdapter(storeAdapter);
        storeAdapter.notifyDataSetChanged();
        pDialog.dismiss();

    }

    @Override
    protected Void doInBackground(Void... voids) {
        ServiceHandler sh=new ServiceHandler();
        String jsonStr=sh.makeServiceCall(urlstore,1);
        // A null or unreadable response leaves fetchstore empty, and the grid shows no items.
        if (jsonStr!= null) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            JSONArray StoreProducts = null;
            try {
                // Products come under the "Store Products" key.
                StoreProducts = jsonObj.getJSONArray("Store Products");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            for (int i = 0; i < StoreProducts.length(); i++) {
                GetData gd = new GetData();
                JSONObject c = null;

                try {
                    // An element that is not a JSON object is skipped, and the loop moves on to
                    // the next index.
                    c = StoreProducts.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

                try {
                    // Eight keys are read in order, and the first absent one throws. A product
                    // that lacks only store_size fails on the last read, after seven setters have
                    // already run on gd.
                    gd.setSeo_post_title(c.getString("seo_store_name"));
                    gd.setSeo_post_content(c.getString("seo_store_description"));
                    gd.setSeo_post_image(c.getString("seo_store_image_path"));
                    gd.setSeo_store_id(c.getString("seo_store_id"));
                    gd.setAmount(c.getString("amount"));
                    gd.setSeo_currency_type(c.getString("seo_currency_type"));
                    gd.setStore_color(c.getString("store_color"));
                    gd.setStore_size(c.getString("store_size"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                // Added only when every field was read; a product missing one is skipped.
                fetchstore.add(gd);
            }
        }

        return null;
    }
}
