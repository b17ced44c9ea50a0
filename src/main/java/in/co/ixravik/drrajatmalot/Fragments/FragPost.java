/*
 * Lists posts in a vertical RecyclerView that PostfetchData fills, with swipe-to-refresh and a
 * search box that filters as the user types. Each keystroke scans PostfetchData.fetchpost, so the
 * search sees whatever the latest fetch stored. It then swaps the list's adapter for one over the
 * matches. A refresh or a new fetch sets an adapter over the full list again.
 */
package in.co.ixravik.drrajatmalot.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.co.ixravik.drrajatmalot.Adapter.PostAdapter;
import in.co.ixravik.drrajatmalot.Checknetwork;
import in.co.ixravik.drrajatmalot.FetchData.PostfetchData;
import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.R;
import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class FragPost extends BaseFragment {
    private View rootView;
    private RecyclerView rv;
    private SearchView search_view;
    private SwipeRefreshLayout swipeContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so this instance survives activity recreation;
        // its cached rootView is dropped on detach.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        search_view = rootView.findViewById(R.id.search_view);
        rv = rootView.findViewById(R.id.rv_recycler_view);

        swipeContainer = rootView.findViewById(R.id.swipeContainer);

        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new PostfetchData(rv, getActivity()).execute();
                swipeContainer.setRefreshing(false);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.Darkgreen,
                R.color.Darkred);
        if (Checknetwork.isInternetAvailable(getActivity())) {
            new PostfetchData(rv, getActivity()).execute();
        }
        else
        {
            showInternetDialog();
        }


        // One list object serves every keystroke: it is cleared and refilled each time, and each
        // new adapter wraps this same object.
        final List<GetData> filteredList = new ArrayList<>();

        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves the submit action to the SearchView; all filtering
                // happens in onQueryTextChange.
                return false;

            }

            @Override
            public boolean onQueryTextChange(String newText) {


                // contains is a case-sensitive substring test. For a post titled "Knee Care",
                // typing "Care" matches, but "care" matches only if the content holds that exact
                // text.
                filteredList.clear();
                for (int i = 0; i < PostfetchData.fetchpost.size(); i++) {
                    final GetData getData = PostfetchData.fetchpost.get(i);

                    if ((getData.getSeo_post_content().contains(newText) || (getData.getSeo_post_title().contains(newText)))) {
                        filteredList.add(PostfetchData.fetchpost.get(i));
                    }

                }


                // Replaces the adapter PostfetchData set with one over the matches, built with the
                // context saved in onAttach.
                PostAdapter postAdapter = new PostAdapter(mContext, filteredList);
                rv.setAdapter(postAdapter);
                postAdapter.notifyDataSetChanged();

                return false;
            }
        });
        return rootView;
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext=context;
    }
    @Override
    public void onDetach()
    {
        super.onDetach();
        // The cached view belongs to the activity being left, so the next one builds its own.
        rootView = null;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The title is looked up under the "business_name" key, not taken from a string resource
        // as the other fragments do.
        setTitle(SharedPreferenceUtil.getString("business_name", "POST"));
    }
}
