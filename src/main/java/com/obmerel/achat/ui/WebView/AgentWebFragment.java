/*
 * Hosts a web page in an AgentWeb built in onViewCreated from the "url_key" argument. It registers
 * a script bridge, updates the title bar from each page title, and wires the back and more
 * buttons. onResume, onPause and onDestroyView forward to AgentWeb's life cycle. The field is
 * nulled on destroy so that later calls to those methods and to onFragmentKeyDown do nothing.
 */
package com.obmerel.achat.ui.WebView;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;
import com.lxj.xpopup.XPopup;
import com.obmerel.achat.R;
import com.obmerel.achat.http.WapFuctionInterface;
import com.obmerel.achat.ui.PopUpWindow.WebSharePopup;

/**
 * 通用网页: opens the page under "url_key" in an AgentWeb, shows its title in the bar, goes back
 * in the page history on the back key, and offers the share sheet (WebSharePopup) from the more
 * button. The page's script reaches WapFuctionInterface as window.android.
 */
public class AgentWebFragment extends Fragment {
    public static final String URL_KEY = "url_key";
    private AgentWeb mAgentWeb;
    private TextView titleView;

    /**
     * With a null bundle the fragment has no arguments, and getUrl returns null.
     */
    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.agentweb_title);
        FrameLayout webContainer = view.findViewById(R.id.agentweb_container);
        // The web view fills the container and the URL is loaded at once; the bridge and chrome
        // client are added right after.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .createAgentWeb()
                .ready()
                .go(getUrl());
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WapFuctionInterface(mAgentWeb, getActivity(), getActivity()));
        // Keeps the title bar in step with each page's document title.
        mAgentWeb.getWebCreator().getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        });
        view.findViewById(R.id.agentweb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back() goes one step back in the page history when it can. With no history left,
                // the back button closes the activity instead.
                if (!mAgentWeb.back() && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        view.findViewById(R.id.agentweb_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                WebView webView = mAgentWeb.getWebCreator().getWebView();
                // Before the first page load the web view may have no URL, so the link falls back
                // to the argument URL.
                String link = webView.getUrl() != null ? webView.getUrl() : getUrl();
                new XPopup.Builder(getActivity())
                        .asCustom(new WebSharePopup(getActivity(), getActivity(), link, titleView.getText().toString(), mAgentWeb))
                        .show();
            }
        });
    }

    @Override
    public void onResume() {
        // Each life-cycle hook checks for null because mAgentWeb is cleared in onDestroyView.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
            // Dropped so that no call after destroy reaches a torn-down web view.
            mAgentWeb = null;
        }
        super.onDestroyView();
    }

    private String getUrl() {
        return getArguments() == null ? null : getArguments().getString(URL_KEY);
    }

    /**
     * A fragment gets no key events of its own, so this runs only when the host forwards them. It
     * returns false when AgentWeb is gone or doesn't use the key, so the host can handle it.
     */
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event);
    }
}
