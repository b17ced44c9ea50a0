/*
 * Lists events in a vertical RecyclerView that EventfetchData fills, using the shared
 * fragment_blank layout. The first load runs only when Checknetwork reports a connection;
 * otherwise the internet dialog is shown. A swipe-to-refresh starts another EventfetchData without
 * checking the network. The built view is cached in rootView, so returning to the fragment shows
 * the existing list instead of fetching again.
 */
package in.co.ixravik.drrajatmalot.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.co.ixravik.drrajatmalot.Checknetwork;
import in.co.ixravik.drrajatmalot.FetchData.EventfetchData;
import in.co.ixravik.drrajatmalot.R;

public class FragEvents extends BaseFragment {
    RecyclerView rv;
    private View rootView;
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
        rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        SearchView sv = rootView.findViewById(R.id.search_view);
        // fragment_blank contains a search box, but events offer no search, so it is hidden.
        sv.setVisibility(View.GONE);
        rv = rootView.findViewById(R.id.rv_recycler_view);

        swipeContainer = rootView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new EventfetchData(rv, getActivity()).execute();
                // Runs as soon as execute returns, so the swipe indicator disappears while the
                // fetch is still running in the background.
                swipeContainer.setRefreshing(false);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.Darkgreen,
                R.color.Darkred);

        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        if (Checknetwork.isInternetAvailable(getActivity())) {
            new EventfetchData(rv, getActivity()).execute();

        }
        else
        {
        showInternetDialog();
        }


        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.event));
    }
}
