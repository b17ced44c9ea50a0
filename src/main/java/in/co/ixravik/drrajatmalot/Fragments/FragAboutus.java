/*
 * Shows the about-us text in one TextView set in a custom font. It starts AboutusFetchData to fill
 * that view when Checknetwork reports a connection, and shows the internet dialog otherwise. The
 * inflated view is kept in rootView and returned unchanged on later onCreateView calls, so the
 * font setup and the fetch happen once per fragment instance.
 */
package in.co.ixravik.drrajatmalot.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.ixravik.drrajatmalot.Checknetwork;
import in.co.ixravik.drrajatmalot.FetchData.AboutusFetchData;
import in.co.ixravik.drrajatmalot.R;

public class FragAboutus extends BaseFragment {

    private TextView tvaboutus;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout
                .activity_about_us, container, false);


        tvaboutus = rootView.findViewById(R.id.tvabout);
        // The font's asset path comes from a string resource and is loaded each time a fresh view
        // is built.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getString(R.string.font_avenir_lt_std_medium));
        tvaboutus.setTypeface(font);

        if (Checknetwork.isInternetAvailable(getActivity())) {
            new AboutusFetchData(tvaboutus, getActivity()).execute();

        } else {
            showInternetDialog();
        }

        setContainerAboveNavigationBar(rootView);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.about_us));
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Stores the attached context in the inherited mContext field so it is available while the
        // fragment is attached.
        mContext=context;
    }

}
