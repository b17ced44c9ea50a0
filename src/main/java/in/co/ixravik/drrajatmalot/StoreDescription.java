/*
 * Shows one store product from the list held by StorefetchData and lets the user add it to a
 * server-side cart. init reads the id, amount, currency, colour and size from the arguments. It
 * then picks the product by "position" for the title, image and HTML description, and keeps the
 * title as store_name. The add-to-cart button starts Senddata, which posts these fields with the
 * saved mobile number while a blocking progress dialog is shown. The listener is attached only
 * after these fields are filled, so the background task always reads values set by init.
 */
package in.co.ixravik.drrajatmalot;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.co.ixravik.drrajatmalot.FetchData.StorefetchData;
import in.co.ixravik.drrajatmalot.Fragments.BaseFragment;
import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StoreDescription extends BaseFragment {
    private View rootView;
    /**
     * The store fields are filled in init and read by Senddata; response holds the raw server
     * reply, written in doInBackground and read in onPostExecute.
     */
    private String store_id,store_amount,store_currency,store_name,store_colour,store_size,response;
    ProgressDialog pDialog;
    int width,height;
    private ImageView iv;
    private TextView tv_dec,tv_rs;
    Button bt_addcart;
    /**
     * Set once when the fragment object is created, so a later reassignment of
     * StorefetchData.fetchstore is not seen here.
     */
    private List<GetData> list = StorefetchData.fetchstore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.store_declayout,container,false);
        init();
        return rootView;
    }

    private void init(){
        setContainerAboveNavigationBar(rootView);
        animateToBackArrow();
        HomeActivity.appBarLayout.setExpanded(true, true);

        iv=rootView.findViewById(R.id.iv);
        tv_dec=rootView.findViewById(R.id.tv_dec);
        tv_rs=rootView.findViewById(R.id.tv_rs);
        bt_addcart=rootView.findViewById(R.id.bt_addcart);

        Bundle bundle=this.getArguments();
        // Bundle.getString returns null for a missing key, so an absent argument leaves its field
        // null and it is sent that way.
        store_id=bundle.getString("store_id");
        store_amount=bundle.getString("store_amount");
        store_currency=bundle.getString("store_currency");
        store_colour=bundle.getString("store_colour");
        store_size=bundle.getString("store_size");

        // A missing "position" key falls back to the first product.
        int position = bundle.getInt("position",0);

        // The list is empty after the process was killed; HomeActivity shows the posts instead.
        if (position >= list.size()) {
            return;
        }
        GetData gd = list.get(position);
        setTitle(gd.getSeo_post_title());
        // Kept separately because Senddata sends it as the productname parameter.
        store_name=gd.getSeo_post_title();
        // The image value is loaded as a complete URL with no base prefixed; only a null value
        // takes the placeholder branch.
        if(gd.getSeo_post_image()!=null) {
            String url = gd.getSeo_post_image();
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.defaultplaceholder)
                    .error(R.drawable.defaultplaceholder)
                    .into(iv);
        }else{
            iv.setImageResource(R.drawable.defaultplaceholder);
        }
        tv_dec.setText(Html.fromHtml(gd.getSeo_post_content()));
        // getString with an argument fills store_amount into the rupee format resource, and
        // "Price: " is put in front of the result.
        tv_rs.setText("Price: "+getString(R.string.rupee, store_amount));

        setTypeFace(tv_dec, getString(R.string.font_avenir_lt_std_medium));
        setTypeFace(tv_rs,getString(R.string.font_avenir_lt_std_medium));
        bt_addcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is created on each click, because an AsyncTask instance can be
                // executed only once.
                new Senddata().execute();
            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_share).setVisible(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id){
            case R.id.action_share:
                Intent i=new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
                i.putExtra(Intent.EXTRA_TEXT, "http://www.url.com");
                startActivity(Intent.createChooser(i, "Share URL"));
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    private class Senddata extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pDialog is a fragment field, so this is the dialog onPostExecute dismisses; being
            // non-cancelable, Back cannot close it while the request runs.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();

            Log.i("Store Desc", "mobile number:"+SharedPreferenceUtil.getString("mobile",""));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair("productid", store_id));
            nameValuePairs.add(new BasicNameValuePair("productname", store_name));
            // Each click adds a quantity of exactly one.
            nameValuePairs.add(new BasicNameValuePair("qty", "1"));
            nameValuePairs.add(new BasicNameValuePair("color", store_colour));
            nameValuePairs.add(new BasicNameValuePair("size", store_size));
            nameValuePairs.add(new BasicNameValuePair("amount", store_amount));
            // The empty string is the default passed to SharedPreferenceUtil for when no "mobile"
            // value is stored.
            nameValuePairs.add(new BasicNameValuePair("mobile_number",SharedPreferenceUtil.getString("mobile","")));
            // Making a request to url and getting response

            String url="https://app-server.example/android-api-client-addtocart.php";
            // Runs on the background thread; the reply is stored in the response field, which
            // onPostExecute reads on the main thread.
            response = sh.makeServiceCall(url, 1, nameValuePairs);

            Log.e("server response", "" + response);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Any non-null reply shows "Added"; the body of the reply is not inspected.
            if(response!=null ){
                Toast.makeText(mContext,"Added",Toast.LENGTH_SHORT).show();

            }
        }

    }
}
