/*
 * Shows a course introduction in a WebView. A non-empty url is preferred over html, and an
 * empty-state text appears when both are empty. The two strings travel in the argument bundle from
 * newInstance and are read back in onCreate. The host is picked up as listener in onAttach if it
 * implements the interface and dropped in onDetach, and the WebView is destroyed together with the
 * view.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseFragment;
import com.valtarix.ixneren.R;

/**
 * Course introduction as a web page: either a URL (argument "url") or the HTML of the
 * introduction (argument "html"). Links opened in the page are reported to the host through
 * {@link OnFragmentInteractionListener}.
 */
public class WebIntroFragment extends BaseFragment {

    private static final String ARG_URL = "url";
    private static final String ARG_HTML = "html";

    private String url;
    private String html;
    private WebView webView;
    private OnFragmentInteractionListener mListener;

    public WebIntroFragment() {
    }

    /**
     * The values go into arguments rather than constructor fields, so they survive the system
     * recreating the fragment.
     */
    public static WebIntroFragment newInstance(String url, String html) {
        WebIntroFragment fragment = new WebIntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_HTML, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
            html = getArguments().getString(ARG_HTML);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_intro, container, false);
        webView = view.findViewById(R.id.web_intro);
        TextView empty = view.findViewById(R.id.tv_empty);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Taps reach the listener only while the fragment is attached to a host that
                // implements it.
                if (mListener != null) {
                    mListener.onFragmentInteraction(Uri.parse(link));
                }
                // Returning false lets the WebView load the link itself after the host has been
                // told.
                return false;
            }
        });
        // Example: url "" with html "<p>x</p>" loads the html; with both null the WebView is
        // hidden and the empty text shown.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            empty.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(html)) {
            // With a null base URL, relative links in the markup have no site to resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            empty.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Releases the WebView along with its view. The field is nulled so a second call does
            // not touch a destroyed WebView.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /** Told about links the user opens in the introduction. */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
