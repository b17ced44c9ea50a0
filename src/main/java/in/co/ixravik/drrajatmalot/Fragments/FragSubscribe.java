/*
 * Checks the typed email, then posts it with the client id to the subscribe endpoint on a
 * background task. A progress dialog covers the screen meanwhile. Only a JSON reply with status 1
 * shows a success toast and clears the field.
 */
package in.co.ixravik.drrajatmalot.Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.co.ixravik.drrajatmalot.Networkconstant;
import in.co.ixravik.drrajatmalot.R;
import in.co.ixravik.drrajatmalot.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribe form: a valid email is sent to the subscribe endpoint.
 */
public class FragSubscribe extends BaseFragment {
    private EditText etemail;
    /**
     * Created and shown by the task before it runs and dismissed when it finishes; the field is
     * shared between the fragment and its task.
     */
    ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subscribe, container, false);
        etemail = rootView.findViewById(R.id.etemail);
        Button btsubscribe = rootView.findViewById(R.id.bt_subscribe);
        setTypeFace(etemail, getString(R.string.font_avenir_lt_std_medium));
        btsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = etemail.getText().toString();
                if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    etemail.setError("enter a valid email address");
                } else {
                    etemail.setError(null);
                    new Senddata().execute(email);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.subscribe));
    }

    private class Senddata extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog stays up until the reply arrives.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... email) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("clientID", Networkconstant.clientId));
            nameValuePairs.add(new BasicNameValuePair("email", email[0]));
            // A blocking call made off the main thread. A failed call, or a status of 300 or more,
            // gives null.
            return new ServiceHandler().makeServiceCall("http://appserver.example/android-api-client-subscribe.php", ServiceHandler.POST, nameValuePairs);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            pDialog.dismiss();
            try {
                // A null reply or a status other than 1 shows nothing. Unparsable text or a
                // missing status key throws JSONException, which is only printed.
                if (jsonStr != null && new JSONObject(jsonStr).getInt("status") == 1) {
                    Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
                    etemail.setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
