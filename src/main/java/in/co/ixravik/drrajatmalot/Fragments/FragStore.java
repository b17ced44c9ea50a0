/*
 * Shows the store grid and fetches its products through StorefetchData, once on creation when
 * online and again on each pull to refresh. The view is built once and kept.
 */
package in.co.ixravik.drrajatmalot.Fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import in.co.ixravik.drrajatmalot.Checknetwork;
import in.co.ixravik.drrajatmalot.FetchData.StorefetchData;
import in.co.ixravik.drrajatmalot.R;

/**
 * Shows the store's products in a GridView with pull-to-refresh; each card adds its product to
 * the cart or opens it.
 */
public class FragStore extends BaseFragment {
    private GridView gridview;
    private View rootView;
    private SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later onCreateView, such as after the back stack returns to this screen, gets the kept
        // view back. This skips both the inflation and the fetch below.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.activity_gallery_, container, false);
        gridview = rootView.findViewById(R.id.gallery);

        swipeContainer = rootView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh fetch runs without the network check. The spinner is cleared as soon
                // as the task starts, not when it finishes.
                new StorefetchData(gridview, getActivity()).execute();
                swipeContainer.setRefreshing(false);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.Darkgreen,
                R.color.Darkred);

        if (Checknetwork.isInternetAvailable(getActivity())) {
            new StorefetchData(gridview, getActivity()).execute();
        } else {
            showInternetDialog();
        }

        setContainerAboveNavigationBar(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.store));
    }
}
