/*
 * Builds the contact screen's text from the stored client details and shows it in the about
 * layout's text view, one line per non-empty value.
 */
package in.co.ixravik.drrajatmalot.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.ixravik.drrajatmalot.R;
import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

/**
 * The business's contact details, as HomeActivity stored them from the client details.
 */
public class FragContactUs extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_about_us, container, false);
        TextView tvcontact = rootView.findViewById(R.id.tvabout);
        StringBuilder details = new StringBuilder();
        // Values keep this order and empty ones are skipped. With only business_name "A" and city
        // "B" stored, the text is "A\nB", since trim drops the trailing newline.
        for (String key : new String[]{"business_name", "address", "city", "mobile", "mobile_alt", "mobile_alter", "email"}) {
            // Needs SharedPreferenceUtil.init to have run first, since this reads its static
            // preferences.
            String value = SharedPreferenceUtil.getString(key, "");
            if (!value.isEmpty()) {
                details.append(value).append('\n');
            }
        }
        tvcontact.setText(details.toString().trim());
        setTypeFace(tvcontact, getString(R.string.font_avenir_lt_std_medium));
        setContainerAboveNavigationBar(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.contact_us));
    }
}
