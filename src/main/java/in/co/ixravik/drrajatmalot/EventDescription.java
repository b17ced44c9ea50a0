/*
 * Shows one event from EventfetchData's shared list, picked by the "position" argument, with its
 * image, HTML body and start and end times, and offers a share action. onCreateView inflates the
 * layout and calls init, which binds the views, expands the home screen's app bar, then fills the
 * views from the chosen entry. The list is read from the static field when the fragment object is
 * built, not when it is shown.
 */
package in.co.ixravik.drrajatmalot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.co.ixravik.drrajatmalot.FetchData.EventfetchData;
import in.co.ixravik.drrajatmalot.Fragments.BaseFragment;

import java.util.List;

public class EventDescription extends BaseFragment {
    private View rootView;
    private ImageView iv;
    private TextView tvstarttime, tvendtime, tv;
    /**
     * Holds the reference taken at construction; if fetchevents is later pointed at a new list,
     * this fragment keeps reading the old one.
     */
    private List<GetData> list = EventfetchData.fetchevents;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_offerevent_description, container, false);
        init();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context in the field inherited from BaseFragment.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        animateToBackArrow();

        iv = rootView.findViewById(R.id.iv);
        tvstarttime = rootView.findViewById(R.id.tvstarttime);
        tvendtime = rootView.findViewById(R.id.tvendtime);
        tv = rootView.findViewById(R.id.tv);

        // Expands the app bar with animation through HomeActivity's static reference, so the
        // header is visible when the event opens.
        HomeActivity.appBarLayout.setExpanded(true, true);


        // Arguments must be set before this runs. A missing "position" falls back to 0.
        int position = getArguments().getInt("position", 0);


        // The list is empty after the process was killed; HomeActivity shows the posts instead.
        if (position >= list.size()) {
            return;
        }
        GetData gd = list.get(position);

        setTitle(gd.getSeo_post_title());

        // An empty name skips loading and shows the placeholder at once; any other name is
        // appended to the media host base to form the URL.
        if (!gd.getSeo_post_image().equals("")) {
            String url = "http://media-host.example/" + gd.getSeo_post_image();
            // Glide's request follows this fragment's lifecycle and shows the placeholder both
            // while loading and when loading fails.
            Glide.with(EventDescription.this).load(url).placeholder(R.drawable.defaultplaceholder).error(R.drawable.defaultplaceholder).into(iv);
        } else {
            iv.setImageResource(R.drawable.defaultplaceholder);
        }
        tv.setText(Html.fromHtml(gd.getSeo_post_content()));
        // Each line joins the event time and the post time with a comma, e.g. start "10:00" and
        // post time "Mon" give "Start : 10:00,Mon".
        tvstarttime.setText("Start : " + gd.getEvent_start_time() + "," + gd.getSeo_post_time());
        tvendtime.setText("End : " + gd.getEvent_end_time() + "," + gd.getSeo_post_time());

        setTypeFace(tv, getString(R.string.font_avenir_lt_std_medium));
        setTypeFace(tvstarttime, getString(R.string.font_avenir_lt_std_medium));
        setTypeFace(tvendtime, getString(R.string.font_avenir_lt_std_medium));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Shares a fixed subject and text, not anything from the event; afterwards the
                // item still reaches the superclass handler.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Sharing URL");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://www.url.com");
                startActivity(Intent.createChooser(shareIntent, "Share URL"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_share).setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
