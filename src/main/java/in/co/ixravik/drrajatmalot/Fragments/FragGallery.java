/*
 * Shows the gallery in a GridView that GalleryfetchData fills, with swipe-to-refresh to run the
 * fetch again. The first fetch depends on Checknetwork, but a refresh skips that check. The
 * inflated view is kept in rootView and returned unchanged on later onCreateView calls, so the
 * grid and its loaded items are reused.
 */
package in.co.ixravik.drrajatmalot.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import in.co.ixravik.drrajatmalot.Checknetwork;
import in.co.ixravik.drrajatmalot.FetchData.GalleryfetchData;
import in.co.ixravik.drrajatmalot.R;

public class FragGallery extends BaseFragment {
    private GridView gridview;
    private View rootView;
    private RecyclerView rv;
    private SwipeRefreshLayout swipeContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.activity_gallery_, container, false);
        gridview = rootView.findViewById(R.id.gallery);


        swipeContainer = rootView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new GalleryfetchData(gridview, getActivity()).execute();
                // Hides the refresh spinner right after the task is started, not when it finishes.
                swipeContainer.setRefreshing(false);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.Darkgreen,
                R.color.Darkred);

        if (Checknetwork.isInternetAvailable(getActivity())) {
            new GalleryfetchData(gridview, getActivity()).execute();

        }
        else
        {
            showInternetDialog();
        }

        // Reached only for a newly inflated view, because the cached branch returns earlier, so
        // this is applied once per view.
        setContainerAboveNavigationBar(rootView);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.gallery));
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext=context;
    }
}
