/*
 * Shows an inquiry form with email, mobile and message fields and posts them to the enquiry
 * endpoint. The submit button runs validate, which copies the three fields into member strings and
 * marks each bad field with an error; Senddata runs only when all three pass. Senddata sends those
 * strings as form pairs from a background thread and keeps the reply in jsonStr. Back on the main
 * thread, it passes the reply to inquiryStatus and clears the form. When no reply comes back, the
 * form keeps its text.
 */
package in.co.ixravik.drrajatmalot.Fragments;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.co.ixravik.drrajatmalot.HomeActivity;
import in.co.ixravik.drrajatmalot.R;
import in.co.ixravik.drrajatmalot.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragSendQuest extends BaseFragment {

    private EditText etemail;
    private EditText etmobilno;
    private EditText etmsg;
    private Button btnsubmit;
    /**
     * email, mobile and msg are written by validate and read by Senddata, so validate must run
     * before each send.
     */
    String email;
    String mobile;
    String msg;
    /**
     * Written in doInBackground and read in onPostExecute, which acts only when it is non-null.
     */
    String jsonStr;
    ProgressDialog pDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // Inflated again on every call; unlike the list fragments, this one caches no view.
        View rootView = inflater.inflate(R.layout.activity_send_quest, container, false);
        // Arguments must be set with CAME_FROM. CAME_FROM_POST switches the toolbar icon to a back
        // arrow.
        int came_from = getArguments().getInt("CAME_FROM");

        if (came_from == HomeActivity.CAME_FROM_POST) {
            animateToBackArrow();
        }
        etemail = rootView.findViewById(R.id.etemail);
        etmobilno = rootView.findViewById(R.id.etmobilno);
        etmsg = rootView.findViewById(R.id.etmsg);
        btnsubmit = rootView.findViewById(R.id.bt_submit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    new Senddata().execute();
                }
            }
        });
        Typeface font=Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_avenir_lt_std_medium));
        etemail.setTypeface(font);
        etmobilno.setTypeface(font);
        etmsg.setTypeface(font);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.inquiry));
    }

    public boolean validate() {
        // Every field is checked even after one fails, so all errors show at once, and
        // setError(null) clears any error left from an earlier attempt.
        boolean valid = true;


        email = etemail.getText().toString();
        mobile = etmobilno.getText().toString();
        msg = etmsg.getText().toString();
        // For example, a 14-character message fails and a 15-character one passes.
        if (msg.isEmpty() || msg.length() < 15 ) {
            etmsg.setError("at least 15 characters");
            valid = false;
        } else {
            etmsg.setError(null);
        }
        // The whole string must match the platform's EMAIL_ADDRESS pattern.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etemail.setError("enter a valid email address");
            valid = false;
        } else {
            etemail.setError(null);
        }

        // Only the length is checked: any 10 characters pass, while 9 or 11 fail.
        if (mobile.isEmpty() || mobile.length() != 10)
        {
            etmobilno.setError("Enter Valid Mobile Number");
            valid = false;
        } else {
            etmobilno.setError(null);
        }

        return valid;
    }

    private class Senddata extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            ServiceHandler sh = new ServiceHandler();
            // The capacity of 1 only sizes the initial array; the list grows to hold the three
            // pairs.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

            nameValuePairs.add(new BasicNameValuePair("businessemail", email));
            nameValuePairs.add(new BasicNameValuePair("businessmobile", mobile));
            nameValuePairs.add(new BasicNameValuePair("businessmsg", msg));

            jsonStr = sh.makeServiceCall("https://api.example/android-api-home-enquiry.php", ServiceHandler.POST, nameValuePairs);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before the reply is checked, so the dialog closes even when nothing came
            // back.
            pDialog.dismiss();
            if (jsonStr != null) {

                inquiryStatus(jsonStr);
                // The fields are cleared for any non-null reply, whether or not inquiryStatus
                // finds a status of 1.
                etmobilno.setText("");
                etemail.setText("");
                etmsg.setText("");
            }

        }
    }

    /**
     * Takes the text after the first ':' in the reply and strips '}'. For example, {"status":1}
     * gives "1", which shows the success toast. Any other value, or a reply without ':', shows
     * nothing.
     */
    private void inquiryStatus(String jsonStr) {
        if (jsonStr != null) {
            String str[] = jsonStr.split(":");

            // Only the piece between the first and second ':' is kept. With {"status":1,"id":5},
            // status becomes 1,"id" and no toast is shown.
            String status = str.length > 1 ? str[1] : "";
            // [}] is a character class, so every closing brace in the piece is removed.
            status = status.replaceAll("[}]", "");
            if (status.equals("1")) {
                Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
