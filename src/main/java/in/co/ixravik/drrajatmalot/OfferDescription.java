/*
 * Shows one offer from the offer list fetched elsewhere: its title, image, HTML body, and start
 * and end times. onCreateView inflates the layout and finds the views. onActivityCreated then
 * reads the position argument and fills the views from that list entry, so the views exist before
 * any data is set.
 */
package in.co.ixravik.drrajatmalot;

import android.content.Context;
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

import in.co.ixravik.drrajatmalot.FetchData.OfferfetchData;
import in.co.ixravik.drrajatmalot.Fragments.BaseFragment;

import java.util.List;

public class OfferDescription extends BaseFragment {
    /**
     * Holds the list that OfferfetchData.fetchoffer refers to when this fragment instance is
     * created.
     */
    private List<GetData> list = OfferfetchData.fetchoffer;
    private View rootView;
    private TextView tv,tvstarttime,tvendtime;
    private ImageView iv;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.activity_offerevent_description, container, false);
        init();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context in the inherited mContext field.
        mContext = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing position falls back to 0, the first offer; getArguments must not be null, so
        // callers have to set arguments.
        int position = getArguments().getInt("position", 0);
        // The list is empty after the process was killed; HomeActivity shows the posts instead.
        if (position >= list.size()) {
            return;
        }
        GetData gd = list.get(position);
        setTitle(gd.getSeo_post_title());
        // An empty image path shows the placeholder. Otherwise the path is appended to the
        // server's base address and Glide loads it, falling back to the same placeholder on error.
        if (!gd.getSeo_post_image().equals("")) {
            String url = "http://appserver.example/"+gd.getSeo_post_image();
            Glide
                    .with(this)
                    .load(url)
                    .placeholder(R.drawable.defaultplaceholder)
                    .error(R.drawable.defaultplaceholder)
                    .into(iv);
        } else {
            iv.setImageResource(R.drawable.defaultplaceholder);
        }
        // Html.fromHtml turns the stored HTML content into styled text.
        tv.setText(Html.fromHtml(gd.getSeo_post_content()));
        tvstarttime.setText("Start : "+gd.getSeo_post_date() +","+ gd.getSeo_post_time());
        // Both lines use the post's time; only the date differs, with the end taking the offer's
        // expiry date.
        tvendtime.setText("End : "+gd.getOffer_exp_date()+","+gd.getSeo_post_time());
        setTypeFace(tv, getString(R.string.font_avenir_lt_std_medium));
        setTypeFace(tvstarttime, getString(R.string.font_avenir_lt_std_medium));
        setTypeFace(tvendtime, getString(R.string.font_avenir_lt_std_medium));
    }

    private void init() {
        animateToBackArrow();
        // Expands the toolbar area through HomeActivity's static app bar, with animation.
        HomeActivity.appBarLayout.setExpanded(true, true);
        iv=rootView.findViewById(R.id.iv);
        tvstarttime=rootView.findViewById(R.id.tvstarttime);
        tvendtime=rootView.findViewById(R.id.tvendtime);
        tv = rootView.findViewById(R.id.tv);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
