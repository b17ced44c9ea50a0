package in.co.ixravik.drrajatmalot.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

/**
 * "Make your app": the business's main domain, from the stored client details, in a WebView.
 */
public class Fragwebview extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(SharedPreferenceUtil.getString("main_domain", ""));
        return webView;
    }
}
