/*
 * Downloads the about-us text from a fixed endpoint in the background and shows it as
 * HTML-formatted text in a supplied TextView. onPreExecute empties the static list fetchAboutus
 * and shows a blocking progress dialog. doInBackground parses the response into GetData entries
 * added to that list. onPostExecute renders the first entry and closes the dialog. The list is the
 * only hand-off between the background and UI steps, so it must be cleared before parsing starts.
 */
package in.co.ixravik.drrajatmalot.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.R;
import in.co.ixravik.drrajatmalot.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutusFetchData extends AsyncTask<Void, Void, Void> {

    public String urlaboutus = "http://backend.example/android-api-about.php?clientID=878";
    public ProgressDialog pDialog;
    /**
     * Static, so every instance of this task reads and writes the same list.
     */
    public static List<GetData> fetchAboutus = new ArrayList<GetData>();
    TextView tv;
    Activity activity;


    public AboutusFetchData(TextView tvaboutus, FragmentActivity activity) {
        tv = tvaboutus;
        this.activity = activity;

    }


    @Override
    protected Void doInBackground(Void... voids) {

        //    ************ For ABOUTUS API **************

        ServiceHandler shaboutus = new ServiceHandler();
        // Making a request to url and getting response
        String jsonStraboutus = shaboutus.makeServiceCall(urlaboutus, 1);

        // A null response leaves the list empty, so onPostExecute leaves the TextView unchanged
        // and only closes the dialog.
        if (jsonStraboutus != null) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonStraboutus);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // Getting JSON Array node
            JSONArray AboutUs = null;
            try {
                AboutUs = jsonObj.getJSONArray("About Us");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }


            // looping through all entries
            for (int i = 0; i < AboutUs.length(); i++) {
                GetData gd = new GetData();
                JSONObject c = null;
                try {
                    c = AboutUs.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

                // An entry that is not an object, or that lacks seo_about_us, is skipped rather
                // than added half filled.
                try {
                    gd.setSeo_about_us(c.getString("seo_about_us"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                fetchAboutus.add(gd);
                Log.e("fetchaboutus", String.valueOf(fetchAboutus));
            }
        }

        return null;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        // Cleared on the UI thread before doInBackground starts, so a repeat run does not keep
        // entries from the previous one.
        fetchAboutus.clear();
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        //    ************ For ABOUTUS API **************

        if (fetchAboutus.size()>0) {

            // Only the first entry is shown; for example, with three array entries the second and
            // third are parsed but never displayed.
            GetData gd = fetchAboutus.get(0);
            // The server value is parsed as HTML markup, so its tags become formatting rather than
            // literal text.
            tv.setText(Html.fromHtml(gd.getSeo_about_us()));
            tv.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font_avenir_lt_std_medium)));
        }

        pDialog.dismiss();
    }
}
