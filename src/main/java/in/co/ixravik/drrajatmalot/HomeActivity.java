/*
 * Runs the app's main screen: a toolbar, a navigation drawer, and one container whose fragment is
 * swapped by each drawer control. onCreate builds the toolbar and drawer, shows the posts
 * fragment, and starts a background request for the client's details if a connection is present.
 * onResponse writes those details into shared preferences under fixed keys. The drawer header and
 * its buttons read the same keys back each time they are used, so phone, website, social links and
 * opening hours follow whatever the last response stored, or the defaults on first launch.
 * OfferDescription reaches the app bar through the static appBarLayout field.
 */
package in.co.ixravik.drrajatmalot;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.co.ixravik.drrajatmalot.FetchData.HttpCallback;
import in.co.ixravik.drrajatmalot.FetchData.HttpRequest;
import in.co.ixravik.drrajatmalot.Fragments.FragAboutus;
import in.co.ixravik.drrajatmalot.Fragments.FragContactUs;
import in.co.ixravik.drrajatmalot.Fragments.FragEvents;
import in.co.ixravik.drrajatmalot.Fragments.FragGallery;
import in.co.ixravik.drrajatmalot.Fragments.FragOffers;
import in.co.ixravik.drrajatmalot.Fragments.FragPost;
import in.co.ixravik.drrajatmalot.Fragments.FragSendQuest;
import in.co.ixravik.drrajatmalot.Fragments.FragStore;
import in.co.ixravik.drrajatmalot.Fragments.FragSubscribe;
import in.co.ixravik.drrajatmalot.Fragments.Fragwebview;
import in.co.ixravik.drrajatmalot.Utility.CustomTypefaceSpan;
import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpCallback so that getUserDetail can hand this activity to HttpRequest and receive
 * the reply in onResponse.
 */
public class HomeActivity extends AppCompatActivity implements HttpCallback {
    /**
     * Public and static, so code outside this class can reach it; it is assigned in onCreate, so
     * it holds the views of the most recently created activity.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Value 2 of the CAME_FROM argument, next to CAME_FROM_HOME_ACTIVITY (1), which the inquiry
     * button passes to FragSendQuest.
     */
    public static final int CAME_FROM_POST = 2;
    private final static int CAME_FROM_HOME_ACTIVITY = 1;
    /**
     * Created in initActionBarToggle; besides driving the toolbar icon, it refreshes the office
     * status and the title each time the drawer opens.
     */
    public static ActionBarDrawerToggle actionBarDrawerToggle;
    private TextView mTitle;
    private Toolbar toolbar;
    public static AppBarLayout appBarLayout;
    private NavigationView navigationView;
    /**
     * Used only to hide the soft keyboard when the drawer opens.
     */
    private InputMethodManager imm;
    /**
     * These two header views are rewritten by setStatusOfOffice and stay null until
     * initNavigationDrawer has found them.
     */
    private TextView tv_time;
    private ImageView imgeStatus;
    /**
     * The order matters: toolbar, mTitle and drawerLayout must be found before
     * initNavigationDrawer, because the toggle created there needs drawerLayout and the listeners
     * write to mTitle. The first title is the business name stored by an earlier run, empty on
     * first launch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Clears the built-in title so that only the custom mTitle view shows text.
        toolbar.setTitle("");
        mTitle.setText(SharedPreferenceUtil.getString("business_name",""));
        drawerLayout = findViewById(R.id.drawer);
        setSupportActionBar(toolbar);
        // Needed so the icon of the drawer toggle created in initActionBarToggle appears in the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initNavigationDrawer();
        // Caps large system font sizes before the committed fragment inflates its layout.
        adjustFontScale(getResources().getConfiguration());
        initFragment();
        // Without a connection no request is made, so the drawer keeps using previously stored
        // details, or the defaults given at each read.
        if (Checknetwork.isInternetAvailable(getApplicationContext())){
            getUserDetail();
        }else {
            showToast("No internet connection on your device");
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends clientID with the detail request on a new thread; 102 is the action code HttpRequest
     * hands back to onResponse, which does not check it.
     */
    private void getUserDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientID", Networkconstant.clientId);
        HttpRequest httpRequest = new HttpRequest(Networkconstant.get_detail, params, 102, this);
        Thread thread = new Thread(httpRequest);
        thread.start();
    }

    /**
     * Shows the posts fragment as the first screen, the same one the Post drawer item selects.
     */
    private void initFragment() {
        Fragment fragment = new FragPost();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();

    }


    /**
     * Returning true without inflating anything keeps the options menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Wires every drawer control. Menu items and header buttons replace the fragment in
     * R.id.container and set the toolbar title, or open the dialer, the website and social links.
     * The method ends by creating the drawer toggle.
     */
    public void initNavigationDrawer() {

        // Loaded once here and captured by the listeners below to style the toolbar title.
        final Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font_avenir_lt_std_medium));
        navigationView = findViewById(R.id.navigation_view);

        // Menu titles get the font before any item can be selected.
        setNavigationViewItemTypeFace();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Handle navigation view item clicks here.
                int id = menuItem.getItemId();
                Fragment fragment = null;
                drawerLayout.closeDrawers();
                // Each case picks a fragment and a title. Post uses the stored business name
                // rather than a string resource, which matches the title set in onCreate.
                switch (id) {
                    case R.id.Post:
                        fragment = new FragPost();
                        mTitle.setText(SharedPreferenceUtil.getString("business_name",""));
                        mTitle.setTypeface(font);
                        break;

                    case R.id.Offer:
                        fragment = new FragOffers();
                        mTitle.setText(getString(R.string.offer));
                        mTitle.setTypeface(font);
                        break;

                    case R.id.Event:
                        fragment = new FragEvents();
                        mTitle.setText(getString(R.string.event));
                        mTitle.setTypeface(font);
                        break;

                    case R.id.Store:
                        fragment = new FragStore();
                        mTitle.setText(getString(R.string.store));
                        mTitle.setTypeface(font);
                        break;

                    case R.id.Gallery:
                        fragment = new FragGallery();
                        mTitle.setText(getString(R.string.gallery));
                        mTitle.setTypeface(font);
                        break;

                    case R.id.About:
                        fragment = new FragAboutus();
                        mTitle.setText(getString(R.string.about_us));
                        mTitle.setTypeface(font);
                        break;

                    case R.id.Subscribe:
                        fragment = new FragSubscribe();
                        mTitle.setText(getString(R.string.subscribe));
                        mTitle.setTypeface(font);
                        break;

                }

                // An id that matches no case leaves fragment null: nothing is replaced and the
                // title is kept, but the drawer has already closed.
                if (fragment != null) {

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.commit();

                }

                // Returning true shows the tapped item as the selected one in the drawer.
                return true;
            }

        });
        // Only header 0 is used; tv_time and imgeStatus are kept in fields so that
        // setStatusOfOffice can update them on every drawer open.
        View header = navigationView.getHeaderView(0);
        ImageView ivtweet=navigationView.findViewById(R.id.ivtweet);
        ImageView ivin=navigationView.findViewById(R.id.ivin);
        ImageView ivfb=navigationView.findViewById(R.id.ivfb);
        TextView tvmakeapp=navigationView.findViewById(R.id.tvmakeapp);
        ImageView iv_phone = header.findViewById(R.id.iv_call);
        TextView tv_web = header.findViewById(R.id.tv_web);
        tv_time = header.findViewById(R.id.tv_time);
        imgeStatus=header.findViewById(R.id.imgeStatus);
        ImageView iv_map=header.findViewById(R.id.iv_map);
        ImageView iv_inq=header.findViewById(R.id.iv_inq);

        // The map icon opens the contact fragment and closes the drawer on the left edge, the same
        // side GravityCompat.START names in onBackPressed for left-to-right layouts.
        iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newFragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                mTitle.setTypeface(font);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, newFragment);
                fragmentTransaction.commit();
                drawerLayout.closeDrawer(Gravity.LEFT);

            }
        });

        tv_web.setTypeface(font);
        tv_time.setTypeface(font);
        tvmakeapp.setTypeface(font);
        iv_inq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newFragment = new FragSendQuest();
                Bundle bundle = new Bundle();
                // CAME_FROM tells FragSendQuest it was opened with CAME_FROM_HOME_ACTIVITY (1),
                // not CAME_FROM_POST (2).
                bundle.putInt("CAME_FROM", CAME_FROM_HOME_ACTIVITY);
                newFragment.setArguments(bundle);
                mTitle.setText("INQUIRY");
                mTitle.setTypeface(font);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, newFragment);
                fragmentTransaction.commit();
                drawerLayout.closeDrawer(Gravity.LEFT);

            }
        });
        // Set only while the drawer is built, so a business name stored later by onResponse shows
        // here only in a new activity instance. The toolbar title, by contrast, is refreshed on
        // every drawer open.
        tv_web.setText(SharedPreferenceUtil.getString("business_name",""));
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored number, as before any detail response, shows a toast instead.
                // ACTION_DIAL only fills the number into the dialer, so no call permission is
                // needed.
                if (!SharedPreferenceUtil.getString("mobile","").isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + SharedPreferenceUtil.getString("mobile","")));
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(), "Phone number is not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the tap does nothing; with one, the stored website opens,
                // or the fallback address given here if none was ever stored.
                if (Checknetwork.isInternetAvailable(getApplicationContext())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedPreferenceUtil.getString("website","https://www.google.co.in/")));
                    startActivity(intent);
                }
            }
        });

        ivfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three social icons follow one pattern: an empty stored link shows a
                // coming-soon toast, and otherwise the link opens in whichever app handles it.
                if (!SharedPreferenceUtil.getString("facebook","").isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedPreferenceUtil.getString("facebook","")));
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(), "We are coming soon on Facebook", Toast.LENGTH_LONG).show();
                }
            }
        });
        ivtweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferenceUtil.getString("twitter","").isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedPreferenceUtil.getString("twitter","")));
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(), "We are coming soon on Twitter", Toast.LENGTH_LONG).show();
                }
            }
        });

        ivin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferenceUtil.getString("linkedin","").isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedPreferenceUtil.getString("linkedin","")));
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(), "We are coming soon on LinkedIn", Toast.LENGTH_LONG).show();
                }
            }
        });

        tvmakeapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other entries, this one does not set the title font, so mTitle keeps
                // the typeface it last had.
                Fragment  fragment = new Fragwebview();
                mTitle.setText(getString(R.string.make_your_app_title));
                drawerLayout.closeDrawers();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });

        // Called last, so the toggle's listener can rely on tv_time and imgeStatus being found
        // above.
        initActionBarToggle();
    }

    private void initActionBarToggle() {
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
                // Makes the framework rebuild the empty options menu after each close.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
                // Office status and title are refreshed on every open, so they follow the current
                // clock and the latest stored details.
                setStatusOfOffice();
                mTitle.setText(SharedPreferenceUtil.getString("business_name",""));
                invalidateOptionsMenu();
                // Hides any open keyboard when the drawer appears; toolbar is checked for null
                // before its window token is used.
                if (toolbar != null)
                    imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Matches the toggle icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Compares the current minute of the day with the stored opening and closing times, both
     * inclusive. Example: a start of 10:00 AM gives 600 and an end of 07:00 PM gives 1140; at
     * 18:30 the current value is 1110, inside the range, so the header shows open with the green
     * shape.
     */
    private void setStatusOfOffice() {
        String timing_start = SharedPreferenceUtil.getString("timing_start", "10:00 AM");
        String timing_end = SharedPreferenceUtil.getString("timing_end", "07:00 PM");
        // Locale.ENGLISH lets AM and PM parse whatever the device language is; only the hours and
        // minutes of the parsed dates are read.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            Date dateStart = simpleDateFormat.parse(timing_start);
            Date dateEnd = simpleDateFormat.parse(timing_end);
            Date dateCurrent = new Date();
            // Minutes of the day, so that 10:05 and 10:50 compare as they should
            float timeCurrent = dateCurrent.getHours() * 60 + dateCurrent.getMinutes();
            Log.i("dateCurrent:", timeCurrent + "");
            Log.i("dateStart", dateStart.getHours() + "");
            Log.i("dateEnd", dateEnd.getHours() + "");
            if (timeCurrent >= dateStart.getHours() * 60 + dateStart.getMinutes() && timeCurrent <= dateEnd.getHours() * 60 + dateEnd.getMinutes()) {
                tv_time.setText("open");
                imgeStatus.setBackgroundResource(R.drawable.shape_rounded_green);
            }else {
                tv_time.setText("closed");
                imgeStatus.setBackgroundResource(R.drawable.shape_rounded_grey);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles top-level items only; items inside submenus are not visited.
     */
    private void setNavigationViewItemTypeFace() {
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            applyFontToMenuItem(mi);
        }
    }


    /**
     * super is never called, so Back neither pops fragments nor finishes directly; with the drawer
     * closed it always asks before exiting.
     */
    @Override
    public void onBackPressed() {
        //Close the Drawer(Navigation Drawer) when pressed back button
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showAlertDialog();
        }
    }

    /**
     * Wraps the whole title in one span; the typeface is loaded from assets again on each call.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font_avenir_lt_std_medium));
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Yes dismisses the dialog and finishes the activity; No has an empty handler, and the dialog
     * closes on its own as alert dialog buttons do.
     */
    private void showAlertDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })

                .show();

    }
    /**
     * Caps the font scale at 1.3. Example: with a system scale of 1.5 and a density of 3.0,
     * scaledDensity becomes 1.3 × 3.0 = 3.9, so 10sp text is drawn at 39 px instead of 45. Scales
     * up to 1.3 are left as they are.
     */
    private void adjustFontScale( Configuration configuration) {
        if (configuration.fontScale > 1.3) {
            configuration.fontScale = 1.3f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // The configuration changed in place is the activity's own, and it is applied to the
            // base context's resources along with the new metrics.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Reads the first element of the "Client Detail" array and stores fifteen fields under the
     * keys the rest of this class reads. A missing field or an empty array throws, and the catch
     * stops the copy there: fields already written stay stored and later ones keep their old
     * values. A null response changes nothing, and action is not checked.
     */
    @Override
    public void onResponse(String response, int action) {
        Log.i("Home Activity", "GET DETAIL RESPONSE:" + response);
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Client Detail");
                JSONObject jsonDetail = jsonArray.getJSONObject(0);
                SharedPreferenceUtil.putValue("business_name",jsonDetail.getString("seo_businessname"));
                SharedPreferenceUtil.putValue("tag_line",jsonDetail.getString("seo_tag_line"));
                SharedPreferenceUtil.putValue("email",jsonDetail.getString("seo_email"));
                SharedPreferenceUtil.putValue("mobile",jsonDetail.getString("seo_mobile"));
                SharedPreferenceUtil.putValue("mobile_alt",jsonDetail.getString("seo_mobile_alt"));
                SharedPreferenceUtil.putValue("mobile_alter",jsonDetail.getString("seo_mobile_alter"));
                SharedPreferenceUtil.putValue("address",jsonDetail.getString("seo_address"));
                SharedPreferenceUtil.putValue("city",jsonDetail.getString("seo_city"));
                SharedPreferenceUtil.putValue("timing_start",jsonDetail.getString("seo_timing_start"));
                SharedPreferenceUtil.putValue("timing_end",jsonDetail.getString("seo_timing_end"));
                SharedPreferenceUtil.putValue("facebook",jsonDetail.getString("seo_facebook"));
                SharedPreferenceUtil.putValue("linkedin",jsonDetail.getString("seo_linkedin"));
                SharedPreferenceUtil.putValue("twitter",jsonDetail.getString("seo_twitter"));
                SharedPreferenceUtil.putValue("website",jsonDetail.getString("seo_other_website"));
                SharedPreferenceUtil.putValue("main_domain",jsonDetail.getString("seo_main_domain"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
