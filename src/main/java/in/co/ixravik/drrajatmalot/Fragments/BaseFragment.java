package in.co.ixravik.drrajatmalot.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import in.co.ixravik.drrajatmalot.HomeActivity;
import in.co.ixravik.drrajatmalot.R;
import in.co.ixravik.drrajatmalot.ViewCart;

/**
 * What every screen of HomeActivity shares: the toolbar title, the cart and share actions, the
 * drawer icon or, on a detail screen, the back arrow, and the usual dialogs and fonts.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    private boolean backArrow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A detail screen shows the back arrow; a list screen gets the drawer icon back.
        HomeActivity.actionBarDrawerToggle.setDrawerIndicatorEnabled(!backArrow);
    }

    protected void setTitle(String title) {
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(title);
    }

    protected void showInternetDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.app_name))
                .setMessage("No internet connection on your device")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    protected void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    protected void setTypeFace(TextView textView, String fontPath) {
        textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
    }

    /**
     * Shows the back arrow in place of the drawer icon while this screen is up; pressing it goes
     * back to the screen below.
     */
    protected void animateToBackArrow() {
        backArrow = true;
    }

    protected void setContainerAboveNavigationBar(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.getSystemWindowInsetBottom());
                return insets;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (backArrow) {
                    getFragmentManager().popBackStack();
                    return true;
                }
                return HomeActivity.actionBarDrawerToggle.onOptionsItemSelected(item);
            case R.id.action_cart:
                getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container, new ViewCart())
                        .commit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
