/*
 * Lists the user's server-side cart and runs checkout for it. Once the activity is created,
 * FetchCart asks for the cart of the stored mobile number. It parses the "Store FetchCart" array
 * into Cart objects, adds up seo_buy_amount into totalAmount, and gives the list to CartAdapter.
 * The checkout button first asks for a mobile number through a dialog if none is saved. Otherwise
 * it posts the stored billing details through HttpPostRequest on a separate thread, with this
 * fragment as callback. pDialog is shared by both requests, each of which creates a new dialog
 * before its work starts.
 */
package in.co.ixravik.drrajatmalot;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.co.ixravik.drrajatmalot.Adapter.CartAdapter;
import in.co.ixravik.drrajatmalot.FetchData.HttpCallback;
import in.co.ixravik.drrajatmalot.FetchData.HttpPostRequest;
import in.co.ixravik.drrajatmalot.Fragments.BaseFragment;
import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewCart extends BaseFragment implements HttpCallback, View.OnClickListener {

    private RecyclerView rvCart;
    private List<Cart> listCartItem;
    private ProgressDialog pDialog;
    /**
     * Static, so one value is shared by every ViewCart instance; FetchCart resets it to zero
     * before summing.
     */
    private static float totalAmount = 0;
    private TextView tvPayableAmount, tvAmount;
    private Button btnCheckOut;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.viewcart, container, false);
        setContainerAboveNavigationBar(rootView);
        rvCart = rootView.findViewById(R.id.rv_recycler_view);
        rvCart.setNestedScrollingEnabled(false);
        tvPayableAmount = rootView.findViewById(R.id.tvPayableAmount);
        tvAmount = rootView.findViewById(R.id.tvAmount);
        btnCheckOut = rootView.findViewById(R.id.btnCheckOut);

        setTypeFace(tvPayableAmount, getString(R.string.font_avenir_lt_std_medium));
        setTypeFace(tvAmount, getString(R.string.font_avenir_lt_std_heavy));
        setTypeFace(btnCheckOut, getString(R.string.font_avenir_lt_std_medium));

        // Created anew with each view; FetchCart appends to it, and every result builds a new
        // CartAdapter over it.
        listCartItem = new ArrayList<>();

        animateToBackArrow();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvCart.setLayoutManager(llm);

        btnCheckOut.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the cart menu entry while this screen is showing.
        menu.findItem(R.id.action_cart).setVisible(false);
    }


    private void showMobileNumberDialog(){
        View mobileDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_mobile_number, null);

        final AlertDialog mobileDialog = new AlertDialog.Builder(mContext).create();
        mobileDialog.setView(mobileDialogView);

        Button btnDone = mobileDialogView.findViewById(R.id.btnDone);
        final EditText edtMobile = mobileDialogView.findViewById(R.id.edtMobile);

        setTypeFace(edtMobile, getString(R.string.font_avenir_lt_std_medium));
        setTypeFace(btnDone, getString(R.string.font_avenir_lt_std_medium));

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phoneNumber = edtMobile.getText().toString().trim();
                // The trimmed input must have at least 8 characters; for example "1234567" shows
                // the invalid toast, while "12345678" is saved.
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(mContext, "Please enter phone number", Toast.LENGTH_LONG).show();
                } else if (phoneNumber.length() < 8) {
                    Toast.makeText(mContext, "Invalid phone number", Toast.LENGTH_LONG).show();
                } else {
                    mobileDialog.dismiss();
                    // Saving the number does not start checkout; the user has to press the
                    // checkout button again.
                    SharedPreferenceUtil.putValue("mobile",edtMobile.getText().toString());
                }
            }
        });
        mobileDialog.show();
    }
    private class FetchCart extends AsyncTask<Object, Object, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(Object... arg0) {
            ServiceHandler sh = new ServiceHandler();

            // The stored number is user input, so it is encoded before going into the query string
            String url = "https://app-server.example/android-api-client-fetchcart.php?mobile_number=" + Uri.encode(SharedPreferenceUtil.getString("mobile",""));
            // The result, which may be null, becomes the argument of onPostExecute.
            return sh.makeServiceCall(url, 1);
        }
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            Log.i("View Cart", "RESPONSE:"+response);
            // Reset before parsing so that a repeated fetch does not add onto the earlier total.
            totalAmount = 0;
            pDialog.dismiss();
            if (response != null) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // If the key is missing, getJSONArray throws before any item is added, the
                    // catch runs, and the total stays zero.
                    JSONArray cartData = jo.getJSONArray("Store FetchCart");

                    if (cartData.length()>0) {
                        btnCheckOut.setEnabled(true);

                        for(int index=0;index<cartData.length();index++) {
                            Cart cart = new Cart();
                            JSONObject jsonCart = cartData.getJSONObject(index);
                            // The total is summed while the rows are read; for example, amounts
                            // "250" and "100.5" give 350.5.
                            totalAmount = totalAmount + Float.valueOf(jsonCart.getString("seo_buy_amount"));
                            cart.setSeo_cart_id(jsonCart.getString("seo_cart_id"));
                            cart.setSeo_buy_amount(jsonCart.getString("seo_buy_amount"));
                            cart.setSeo_buy_color(jsonCart.getString("seo_buy_color"));
                            cart.setSeo_buy_quantity(jsonCart.getString("seo_buy_quantity"));
                            cart.setSeo_buy_size(jsonCart.getString("seo_buy_size"));
                            cart.setSeo_product_id(jsonCart.getString("seo_product_id"));
                            cart.setSeo_product_name(jsonCart.getString("seo_product_name"));

                            listCartItem.add(cart);

                        }
                    }else{
                        // An empty cart disables checkout; a null reply below shows the same toast
                        // but leaves the button as it was.
                        btnCheckOut.setEnabled(false);
                        showToast("No items in your cart");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("No items in your cart");
            }
            // Reached on every path, errors included, so the label shows the total from this
            // fetch, formatted through the rupee string resource.
            tvAmount.setText(mContext.getString(R.string.rupee, String.valueOf(totalAmount)));
            // The adapter is set even for an empty list, so the RecyclerView is never left without
            // one after a fetch.
            CartAdapter cartAdapter = new CartAdapter(mContext,listCartItem);
            rvCart.setAdapter(cartAdapter);
            cartAdapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the title comes back whenever this screen returns, for example after
        // Back from another fragment.
        setTitle(getString(R.string.my_cart));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Started here, after onCreateView, so rvCart, tvAmount and btnCheckOut already exist when
        // onPostExecute uses them.
        new FetchCart().execute();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResponse(String response, int action) {

        Log.i("VIEW CART", "RESPONSE:"+response);
        // Dismisses whichever dialog was created last, since pDialog is shared with FetchCart.
        pDialog.dismiss();
        boolean checkedOut = false;
        try {
            // The server answers {"status":1} when it took the order
            checkedOut = response != null && new JSONObject(response).getInt("status") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a final local because the Runnable can only capture effectively final
        // variables, and checkedOut is assigned twice.
        final boolean done = checkedOut;
        // The request runs on its own thread, so the toast is posted to the main looper to run on
        // the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                showToast(done ? "Checkout successfully " : "Checkout failed");
            }
        });
    }

    @Override
    public void onClick(View v) {

        // With no stored number, this click only opens the dialog; checkout needs a second click
        // once a number is saved.
        if(SharedPreferenceUtil.getString("mobile","").isEmpty()){
            showMobileNumberDialog();
        }else{
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            HashMap<String, String> params = new HashMap<>();
            params.put("mobile_number", SharedPreferenceUtil.getString("mobile",""));
            // The literal text "null" is sent for the billing fields that have no stored value.
            params.put("billing_FirstCusName", "null");
            params.put("billing_LastCusName", "null");
            params.put("billing_email", SharedPreferenceUtil.getString("email",""));
            params.put("billing_Address", SharedPreferenceUtil.getString("address",""));
            params.put("billing_city", SharedPreferenceUtil.getString("city",""));
            params.put("billing_state", "null");
            params.put("billing_country", SharedPreferenceUtil.getString("country",""));
            params.put("billing_postcode", "380015");

            // 101 is the action code handed to HttpPostRequest along with this fragment as
            // callback; onResponse does not look at its action argument.
            HttpPostRequest httpPostRequest = new HttpPostRequest("https://app-server.example/android-api-client-checkout.php?", params, 101, this);
            // The request runs on a new thread so the click returns at once; the progress dialog
            // stays up until onResponse dismisses it.
            new Thread(httpPostRequest).start();
        }

    }
}
