/*
 * Loads the client's store products from a fixed endpoint in the background and binds them to a
 * GridView through StoreAdapter. onPreExecute clears the static list fetchstore and shows a
 * blocking progress dialog. doInBackground fills that list with one GetData per product.
 * onPostExecute builds the adapter over the list and closes the dialog. Both the list and the
 * dialog are static, so all instances share them.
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

public class CheckoutData  extends AsyncTask<Void, Void, Void> {


    public static List<GetData> fetchstore = new ArrayList<GetData>();
    public static String urlstore = "http://backend.example/android-api-client-store.php?clientID=878";
    public static ProgressDialog pDialog;
    Activity activity;
    GridView g;



    /**
     * The FragmentActivity is stored as a plain Activity and is used for both the dialog and the
     * adapter.
     */
    public CheckoutData(GridView gridview, FragmentActivity activity) {
        g=gridview;
        this.activity=activity;

    }
    @Override
    protected void onPreExecute() {
//************* store data fetch from server ****************
        super.onPreExecute();
        // Emptied before the background step so the grid shows only this run's products.
        fetchstore.clear();
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A new adapter is built over the same static list on each run, and notifyDataSetChanged
        // then asks the grid to redraw from it.
        StoreAdapter storeAdapter = new StoreAdapter(activity, fetchstore);
        g.setAdapter(storeAdapter);
        storeAdapter.notifyDataSetChanged();
        pDialog.dismiss();
        //************* store data fetch from server ****************

    }


    @Override
    protected Void doInBackground(Void... voids) {


        ServiceHandler sh = new ServiceHandler();
        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(urlstore, 1);
        // A null response skips parsing and leaves the list empty, so the grid is given an adapter
        // with no items.
        if (jsonStr != null) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Getting JSON Array node
            JSONArray StoreProducts = null;
            try {
                StoreProducts = jsonObj.getJSONArray("Store Products");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // looping through all products
            for (int i = 0; i < StoreProducts.length(); i++) {
                GetData gd = new GetData();
                JSONObject c = null;
                try {
                    c = StoreProducts.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Fields are set in order, and a missing key stops the setters at that point
                // without skipping the entry. For example, if amount is absent, name, description,
                // file path and store id are set, the last three setters never run, and the
                // product is still added.
                try {

                    gd.setSeo_post_title(c.getString("seo_store_name"));
                    gd.setSeo_post_content(c.getString("seo_store_description"));
                    gd.setSeo_post_image(c.getString("seo_file_path"));
                    gd.setSeo_store_id(c.getString("seo_store_id"));
                    gd.setAmount(c.getString("amount"));
                    gd.setSeo_currency_type(c.getString("seo_currency_type"));
                    gd.setStore_color(c.getString("store_color"));
                    gd.setStore_size(c.getString("store_size"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                fetchstore.add(gd);
            }
        }
        return null;
    }
}
