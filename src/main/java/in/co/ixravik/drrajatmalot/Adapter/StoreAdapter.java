/*
 * Backs a ListView of store products. getView builds a row or reuses one through a ViewHolder
 * stored in the view tag, then binds the HTML title and content, a rupee price and a Glide image.
 * Tapping the row opens a StoreDescription fragment that gets the product fields in a Bundle.
 * Tapping the add-cart button starts a Senddata task. The task shows a blocking progress dialog
 * and posts the product with the stored mobile number through ServiceHandler. When it finishes, it
 * dismisses the dialog and shows a toast if a response arrived. The task's response and dialog
 * live in fields of the adapter.
 */
package in.co.ixravik.drrajatmalot.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.HomeActivity;
import in.co.ixravik.drrajatmalot.R;
import in.co.ixravik.drrajatmalot.ServiceHandler;
import in.co.ixravik.drrajatmalot.StoreDescription;
import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StoreAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Held by reference; getCount, getItem and getView all read the caller's list.
     */
    List<GetData> mDataset;

    /**
     * Caches the looked-up child views on the row's tag, so a recycled row skips findViewById for
     * these fields.
     */
    static class ViewHolder{
        public TextView tv_title;
        public TextView tv_content;
        public TextView tv_price;
        private ImageButton btnAddCart;
        public ImageView iv_image;
        public CardView mCardView;
    }

    private LayoutInflater inflater;

    public StoreAdapter(Activity activity, List<GetData> fetchstore) {
        this.activity = activity;
        mDataset=fetchstore;
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataset.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means the ListView has no row to recycle, so a new one is inflated and its
        // holder attached. Otherwise the holder is taken back from the tag.
        if(v==null){
            v = inflater.inflate(R.layout.storecardview_layout, null);

            holder=new ViewHolder();
            holder.mCardView = v.findViewById(R.id.card_view);
            holder.tv_title = v.findViewById(R.id.tv_text);
            holder.tv_content = v.findViewById(R.id.tv_blah);
            holder.tv_price=v.findViewById(R.id.tv_price);
            holder.iv_image = v.findViewById(R.id.iv_image);

            v.setTag(holder);
        }else{
            holder=(ViewHolder)v.getTag();
        }
        // The add-cart button is looked up on every call, recycled or not, unlike the views cached
        // when the row was created.
        holder.btnAddCart=v.findViewById(R.id.btnAddCard);
        // The font is loaded from assets on every getView call, using the path held in a string
        // resource.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font_avenir_lt_std_medium));
        holder.tv_title.setTypeface(font);
        holder.tv_content.setTypeface(font);
        holder.tv_price.setTypeface(font);

        final GetData gd = mDataset.get(position);

        holder.tv_title.setText(Html.fromHtml(gd.getSeo_post_title()));
        holder.tv_content.setText(Html.fromHtml(gd.getSeo_post_content()));
        // The amount is the format argument of the rupee string resource.
        holder.tv_price.setText(activity.getString(R.string.rupee,gd.getAmount()));


        // Only a null path selects the placeholder directly. Unlike the post list, the path is
        // used as the full URL. override(50, 50) makes Glide decode the image at 50 by 50 pixels.
        if(gd.getSeo_post_image() != null){
            final String url=gd.getSeo_post_image();
            Glide.with(activity)
                    .load(url)
                    .override(50,50)
                    .placeholder(R.drawable.defaultplaceholder)
                    .error(R.drawable.defaultplaceholder)
                    .into(holder.iv_image);
        }else{
            holder.iv_image.setImageResource(R.drawable.defaultplaceholder);
        }

        // The listener is set again on every call, so a recycled row always opens the product now
        // bound at this position, using the final position and gd captured here.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreDescription storeDescription=new StoreDescription();
                Bundle bundle=new Bundle();
                bundle.putInt("position",position);
                // The name is taken from the displayed text, so it is the HTML-parsed plain text
                // and not the raw title.
                bundle.putString("postname", holder.tv_title.getText().toString());
                bundle.putString("store_id",gd.getSeo_store_id());
                bundle.putString("store_amount",gd.getAmount());
                bundle.putString("store_currency",gd.getSeo_currency_type());
                bundle.putString("store_colour",gd.getStore_color());
                bundle.putString("store_size",gd.getStore_size());
                storeDescription.setArguments(bundle);
                // The activity must be a HomeActivity, or this cast throws on tap.
                FragmentManager fragmentManager=((HomeActivity)activity).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container,storeDescription);
                fragmentTransaction.commit();
            }
        });
        holder.btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask can run only once, so each tap creates a new task for the product
                // bound to this row.
                new Senddata(gd).execute();
            }
        });
        return v;
    }

    /**
     * Both fields are shared by every Senddata task from this adapter. Each task overwrites them
     * when it runs and reads them back in onPostExecute.
     */
    private String response;
    ProgressDialog pDialog;

    // Posts the given product to the server-side cart of the stored mobile number.
    private class Senddata extends AsyncTask <Object,Object,String>{
        /**
         * The product captured when the button was bound; its fields become the request
         * parameters.
         */
        GetData gd;
        public Senddata(GetData gd) {
            this.gd=gd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog=new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(Object... voids) {
            ServiceHandler sh=new ServiceHandler();
            Log.i("Store Adapter","mobile number:"+ SharedPreferenceUtil.getString("mobile",""));
            // The initial capacity of 1 is only a hint; the list grows as the seven pairs are
            // added.
            List<NameValuePair> nameValuePairs=new ArrayList<>(1);
            nameValuePairs.add(new BasicNameValuePair("productid",gd.getSeo_store_id()));
            nameValuePairs.add(new BasicNameValuePair("productname",gd.getSeo_post_title()));
            nameValuePairs.add(new BasicNameValuePair("qty","1"));
            nameValuePairs.add(new BasicNameValuePair("color",gd.getStore_color()));
            nameValuePairs.add(new BasicNameValuePair("size",gd.getStore_size()));
            nameValuePairs.add(new BasicNameValuePair("amount",gd.getAmount()));
            // The mobile number is read from SharedPreferenceUtil, and an empty string is sent if
            // none is stored.
            nameValuePairs.add(new BasicNameValuePair("mobile_number", SharedPreferenceUtil.getString("mobile","")));
            // makeServiceCall gets the endpoint, the argument 1 and the form pairs. Its result is
            // stored in the shared response field and also returned as the task result.
            response=sh.makeServiceCall("https://shop-backend.example/android-api-client-addtocart.php", 1,nameValuePairs);
            Log.e("server response",""+response);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i("StoreAdapter","onPostExecute:"+s);
            pDialog.dismiss();
            // Success is judged only by a non-null response: any returned text shows the Added
            // toast, and null shows nothing after the dialog closes.
            if(response != null){
              Toast.makeText(activity,"Added",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
