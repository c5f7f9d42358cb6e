/*
 * Builds the whole screen in code, with a vertical LinearLayout inside a ScrollView holding the
 * banner, a button and a tall text block, and turns every callback from the banner and the overlay
 * into a line in events. Both ad tags come from the starting intent, so the same screen serves
 * whatever tags the caller passes. onCreate registers every listener before overlay.loadAd, and
 * the other lifecycle methods forward each phase to both ads.
 */
package com.ixridor.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixridor.sdk.pub.views.AdInline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ad.view.AdSize;
import app.overlay.AdOverlay;
import mraid.listeners.AdInlineFailureListener;
import mraid.listeners.AdInlineStateListener;
import mraid.listeners.AdInlineVisibilityListener;

/**
 * The host app's screen: an inline banner, a button that shows an interstitial and some content,
 * in a scroll view. It listens to
 * both and forwards its lifecycle to them, as an app does.
 */
public class ExampleActivity extends Activity {

    /**
     * Intent extra keys for the two ad tags; an intent without them gives tag 0, the default
     * passed to getIntExtra.
     */
    public static final String EXTRA_BANNER_TAG = "banner_tag";
    public static final String EXTRA_OVERLAY_TAG = "overlay_tag";

    /** What the ads told the app, in order. */
    public final List<String> events = new ArrayList<>();

    /**
     * Package-private so RunExample can reach the banner, overlay, button and scroll view of a
     * running screen.
     */
    AdInline banner;
    AdOverlay overlay;
    Button showButton;
    ScrollView scroll;

    /**
     * Appends before printing, in arrival order; RunExample waits on exact texts such as "banner
     * loaded", "banner visible false" and "interstitial ready", so changing a text breaks its
     * waits.
     */
    void heard(String event) {
        events.add(event);
        System.out.println("[app] " + event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        banner = new AdInline(this);
        banner.setId(1);
        banner.setMasterTagId(getIntent().getIntExtra(EXTRA_BANNER_TAG, 0));
        banner.setAdSize(new AdSize(320, 50));
        // Copied into a new ArrayList because Arrays.asList alone gives a fixed-size list.
        banner.setKeywords(new ArrayList<>(Arrays.asList("sport", "news")));
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("team", "red");
        banner.setKeyValues(keyValues);
        banner.setPrice(1.5);
        // The text each callback records, not the callback's name, is what RunExample matches.
        banner.setListener(new AdInlineFailureListener() {
            @Override
            public void onAdFailed(AdInline container, String error) {
                heard("banner failed: " + error);
            }

            @Override
            public void onAdClicked(AdInline container) {
                heard("banner loaded");
            }
        });
        banner.setStateListener(new AdInlineStateListener() {
            @Override
            public void onAdReady(AdInline container) {
                heard("banner opened");
            }

            @Override
            public void onAdVisibilityChanged(AdInline container, boolean isVisible) {
                heard("banner visible " + isVisible);
            }

            @Override
            public void onAdClosed(AdInline container) {
                heard("banner closed");
            }
        });
        banner.setAdClickListener(new AdInlineVisibilityListener() {
            @Override
            public void onAdShown(AdInline container) {
                heard("banner clicked");
            }

            @Override
            public void onAdHidden(AdInline container) {
                heard("banner left the app");
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height.
        layout.addView(banner, new LinearLayout.LayoutParams(-1, -2));

        overlay = new AdOverlay(this);
        overlay.setAdSlot(getIntent().getIntExtra(EXTRA_OVERLAY_TAG, 0));
        overlay.setEventListener(new AdOverlay.EventListener() {
            @Override
            public void onReady() {
                heard("interstitial ready");
            }

            @Override
            public void onError(String error) {
                heard("interstitial error: " + error);
            }
        });
        overlay.setShownListener(() -> heard("interstitial shown"));
        overlay.setStateListener(new AdOverlay.StateListener() {
            @Override
            public void onLeave(AdOverlay o) {
                heard("interstitial left the app");
            }

            @Override
            public void onClick(AdOverlay o) {
                heard("interstitial clicked");
            }
        });
        showButton = new Button(this);
        showButton.setText("Show interstitial");
        showButton.setOnClickListener(v -> overlay.showAd());
        layout.addView(showButton, new LinearLayout.LayoutParams(-1, -2));
        TextView article = new TextView(this);
        article.setText("The app's own content, long enough to scroll the banner out of view.");
        // A fixed 2000-pixel height makes the layout taller than the screen, so scrolling to 1500
        // moves the banner at the top out of view.
        layout.addView(article, new LinearLayout.LayoutParams(-1, 2000));
        scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);

        // RunExample starts its extra banners with this same pair, stopLoading after the view is
        // added and then generateUniqueId, as here across onCreate and onResume.
        banner.stopLoading();
        // Started only after every overlay listener is set, so a ready or error callback finds
        // them registered.
        overlay.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        banner.generateUniqueId();
        overlay.resume();
    }

    @Override
    protected void onPause() {
        // Both ads hear the pause before super.onPause, as in onDestroy.
        banner.onAttached();
        overlay.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        banner.destroy();
        overlay.destroy();
        super.onDestroy();
    }
}
