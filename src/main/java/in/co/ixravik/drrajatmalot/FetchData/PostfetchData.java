/*
 * Fetches a JSON reply from urlpost through ServiceHandler and turns each entry of its "Posting
 * Post" array into a GetData with a title, content and image. AsyncTask runs the steps in a fixed
 * order. onPreExecute, on the main thread, empties fetchpost and shows a progress dialog.
 * doInBackground fills the list off the main thread, and onPostExecute wraps the list in a new
 * PostAdapter, sets it on the RecyclerView and dismisses the dialog. An AsyncTask can be executed
 * only once, so callers create a new instance for each load.
 */
package in.co.ixravik.drrajatmalot.FetchData;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.drrajatmalot.Adapter.PostAdapter;
import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads posts off the UI thread and binds them to the given RecyclerView. The list is static, so
 * the post search in FragPost filters this same list.
 */
public class PostfetchData extends AsyncTask<Void, Void, Void> {
    /**
     * Cleared at the start of each run and filled in the background, then read by the adapter on
     * the main thread.
     */
    public static List<GetData> fetchpost = new ArrayList<>();
    /**
     * Created in onPreExecute and dismissed in onPostExecute; setCancelable(false) keeps the back
     * key from closing it while the fetch runs.
     */
    public ProgressDialog pDialog;
    Context context;
    RecyclerView recyclerView;
    public static String urlpost = "https://api.example/android-api-posts-posting.php?clientID=YOUR_CLIENT_ID";


    public PostfetchData(RecyclerView rv, FragmentActivity activity) {
        this.recyclerView = rv;
        this.context = activity;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Clearing here, before doInBackground starts, makes a refresh replace the old posts
        // rather than append to them.
        fetchpost.clear();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A new adapter is built on each run over the same static list, and it replaces any
        // filtered adapter that the search had set.
        PostAdapter postAdapter = new PostAdapter(context, fetchpost);
        recyclerView.setAdapter(postAdapter);
        postAdapter.notifyDataSetChanged();
        pDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Void... arg0)
    {
        ServiceHandler sh = new ServiceHandler();
        String jsonStr = sh.makeServiceCall(urlpost, 1);


        // A null or unreadable response leaves the list empty, so the new adapter shows no rows.
        if (jsonStr != null)
        {
            JSONObject jsonObj = null;
            try
            {
                jsonObj = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            JSONArray PostingPost = null;
            try
            {
                PostingPost = jsonObj.getJSONArray("Posting Post");
            } catch (JSONException e)
            {
                e.printStackTrace();
                return null;
            }

            for (int i = 0; i < PostingPost.length(); i++)
            {
                GetData gd = new GetData();
                JSONObject c = null;

                try
                {
                    c = PostingPost.getJSONObject(i);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    continue;
                }

                try
                {

                    // getString throws on the first absent key, so an entry with a title and
                    // content but no seo_post_image is dropped after two setters have already run
                    // on gd.
                    gd.setSeo_post_title(c.getString("seo_post_title"));
                    gd.setSeo_post_content(c.getString("seo_post_content"));
                    gd.setSeo_post_image(c.getString("seo_post_image"));

                } catch (JSONException e)
                {
                    e.printStackTrace();
                    continue;
                }

                // Added only when every field was read; a post missing one is skipped.
                fetchpost.add(gd);
            }
        }


        return null;
    }

}
