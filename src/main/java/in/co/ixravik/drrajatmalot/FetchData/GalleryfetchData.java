/*
 * Fetches gallery image paths from a fixed endpoint in the background and shows them in a GridView
 * through GridViewAdapter. onPreExecute clears the static list fetchgallery and shows a blocking
 * progress dialog. doInBackground adds one GetData per image entry. onPostExecute binds the
 * adapter and closes the dialog.
 */
package in.co.ixravik.drrajatmalot.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import in.co.ixravik.drrajatmalot.Adapter.GridViewAdapter;
import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryfetchData extends AsyncTask<Void, Void, Void> {

    /**
     * Reassigned with a new adapter each time onPostExecute runs.
     */
    GridViewAdapter gridViewAdapter;
    public String urlgallery = "http://backend.example/android-api-client-gallery.php?clientID=878";
    public ProgressDialog pDialog;
    /**
     * Static, so every instance fills and displays the same list.
     */
    public static List<GetData> fetchgallery = new ArrayList<GetData>();
    Activity activity;
    GridView g;

    public GalleryfetchData(GridView gridview, FragmentActivity activity) {
        g=gridview;
        this.activity=activity;
    }

    @Override
    protected void onPreExecute() {

        //************* Gallery Scree fetch data from server **********

        super.onPreExecute();
        // Cleared before the background step so a repeat run does not append to the previous run's
        // images.
        fetchgallery.clear();
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected void onPostExecute(Void aVoid) {

        //                *******   calling GridViewAdapter for display *********
        super.onPostExecute(aVoid);
        gridViewAdapter = new GridViewAdapter(activity, fetchgallery);
        g.setAdapter(gridViewAdapter);
        // Tells the grid to redraw from the list the adapter was just built on.
        gridViewAdapter.notifyDataSetChanged();
        pDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Void... voids) {



        ServiceHandler sh = new ServiceHandler();
        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(urlgallery, 1);

        // A null response leaves the list empty, and a parse failure below returns early. In both
        // cases onPostExecute still binds the adapter and closes the dialog.
        if (jsonStr != null) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // Getting JSON Array node
            JSONArray Gallery = null;
            try {
                Gallery = jsonObj.getJSONArray("Gallery");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // looping through all gallery images
            for (int i = 0; i < Gallery.length(); i++) {
                GetData gd = new GetData();
                JSONObject c = null;
                try {
                    c = Gallery.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                try {

                    // Only seo_image_path is read; an entry that lacks it, or is not an object, is
                    // skipped instead of added empty.
                    gd.setImages(c.getString("seo_image_path"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

                fetchgallery.add(gd);
            }
        }
        return null;
    }
}
