/*
 * Lists offers in a vertical RecyclerView that OfferfetchData fills, reusing the fragment_blank
 * layout with its search box hidden. The first load needs Checknetwork to report a connection and
 * shows the internet dialog otherwise. A swipe-to-refresh runs OfferfetchData again without that
 * check. The inflated view is cached in rootView, so later onCreateView calls return it without
 * another fetch.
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
import in.co.ixravik.drrajatmalot.FetchData.OfferfetchData;
import in.co.ixravik.drrajatmalot.R;

public class FragOffers extends BaseFragment {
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

        rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        SearchView sv = rootView.findViewById(R.id.search_view);
        // Offers have no search, so the layout's search view is hidden.
        sv.setVisibility(View.GONE);
        rv = rootView.findViewById(R.id.rv_recycler_view);

        swipeContainer = rootView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new OfferfetchData(rv,getActivity()).execute();
                // The spinner is hidden as soon as the task is queued, so it does not track how
                // long the fetch takes.
                swipeContainer.setRefreshing(false);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.Darkgreen,
                R.color.Darkred);


        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // The list needs a layout manager before any adapter set by OfferfetchData can display
        // rows.
        rv.setLayoutManager(llm);
        if (Checknetwork.isInternetAvailable(getActivity())) {
            new OfferfetchData(rv,getActivity()).execute();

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
        setTitle(getString(R.string.offer));
    }
}
