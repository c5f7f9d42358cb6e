package com.ixridor.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixridor.sdk.pub.views.AdInline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import ad.view.AdSize2;
import app.overlay.AdOverlay;

/**
 * The host app's screen: an inline banner and a button that shows an interstitial. It forwards its
 * lifecycle to both, as an app does.
 */
public class ExampleActivity extends Activity {

    public static final String EXTRA_BANNER_TAG = "banner_tag";
    public static final String EXTRA_OVERLAY_TAG = "overlay_tag";

    AdInline banner;
    AdOverlay overlay;
    Button showButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        banner = new AdInline(this);
        banner.setMasterTagId(getIntent().getIntExtra(EXTRA_BANNER_TAG, 0));
        banner.setAdSize(new AdSize2(320, 50));
        banner.setKeywords(new ArrayList<>(Arrays.asList("sport", "news")));
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("team", "red");
        banner.setKeyValues(keyValues);
        banner.setPrice(1.5);
        layout.addView(banner, new LinearLayout.LayoutParams(-1, -2));

        overlay = new AdOverlay(this);
        overlay.setAdSlot(getIntent().getIntExtra(EXTRA_OVERLAY_TAG, 0));
        showButton = new Button(this);
        showButton.setText("Show interstitial");
        showButton.setOnClickListener(v -> overlay.showAd());
        layout.addView(showButton, new LinearLayout.LayoutParams(-1, -2));
        setContentView(layout);

        banner.stopLoading();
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
