/*
 * Shows one post from the list held by PostfetchData, picked by the "position" argument, with its
 * title, image and HTML body. onCreateView inflates the layout and calls init at once, so the
 * arguments must be set before the fragment is shown. The inquiry button replaces this screen with
 * FragSendQuest. The options menu makes the share action visible.
 */
package in.co.ixravik.drrajatmalot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import com.bumptech.glide.Glide;

import in.co.ixravik.drrajatmalot.FetchData.PostfetchData;
import in.co.ixravik.drrajatmalot.Fragments.BaseFragment;
import in.co.ixravik.drrajatmalot.Fragments.FragSendQuest;

import java.util.List;

public class PostDescription extends BaseFragment {

    private View rootView;

    private ImageView iv;
    private TextView  tv;
    /**
     * Set once when the fragment object is created, so a later reassignment of
     * PostfetchData.fetchpost is not seen here; the position argument indexes this list.
     */
    private List<GetData> list = PostfetchData.fetchpost;
    private Button btnInquiry;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_product_description, container, false);
        Log.i("POST DE", "onCreateView");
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
        // mContext is not declared in this class; it is the field inherited from BaseFragment.
        mContext = context;
    }

    private void init()
    {
        animateToBackArrow();
        setContainerAboveNavigationBar(rootView);
        HomeActivity.appBarLayout.setExpanded(true, true);

        btnInquiry = rootView.findViewById(R.id.btnInquiry);

        iv = rootView.findViewById(R.id.iv);
        tv = rootView.findViewById(R.id.tv);

        setTypeFace(btnInquiry,getString(R.string.font_avenir_lt_std_medium));

        btnInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment newFragment = new FragSendQuest();
                Bundle bundle = new Bundle();
                // Passes HomeActivity.CAME_FROM_POST under the CAME_FROM key so the receiving
                // fragment can tell which screen opened it.
                bundle.putInt("CAME_FROM",HomeActivity.CAME_FROM_POST);
                newFragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Adding to the back stack lets Back undo the replace and show this post again.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, newFragment);
                fragmentTransaction.commit();

            }
        });
        Bundle bundle = getArguments();
        // The caller must have set arguments, because a null bundle would throw here; a missing
        // "position" key falls back to the first post.
        int position = bundle.getInt("position",0);
        Log.i("POST DE", "position:"+position);

        // The list is empty after the process was killed; HomeActivity shows the posts instead.
        if (position >= list.size()) {
            return;
        }
        GetData gd = list.get(position);
        setTitle(gd.getSeo_post_title());
        // The image path must not be null, since equals is called on it; an empty path takes the
        // placeholder branch instead.
        if(!gd.getSeo_post_image().equals("")) {
            String url = "http://app-server.example/"+gd.getSeo_post_image();

            // Glide ties the load to this fragment's lifecycle and shows the placeholder while
            // loading and again if the load fails.
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.defaultplaceholder)
                    .error(R.drawable.defaultplaceholder)
                    .into(iv);
        }
        else
        {
            iv.setImageResource(R.drawable.defaultplaceholder);
        }
        // Html.fromHtml turns the stored markup into styled text, so tags are rendered rather than
        // shown literally.
        tv.setText(Html.fromHtml(gd.getSeo_post_content()));
        setTypeFace(tv,getString(R.string.font_avenir_lt_std_medium));

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_share).setVisible(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Only the share item is handled here; every item, share included, then goes to the
        // superclass, whose result is returned.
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


}
