/*
 * Runs start-up for every splash screen in one fixed order: bind the settings store, set the
 * layout, then call the subclass hooks that find views, build the ad's parameters and request the
 * ad. Subclasses supply the layout and all ad handling, and they can use showTip() for short
 * messages.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.util.SettingSp;

/**
 * Base of the splash screens: sets the layout, then finds its views, prepares the ad and loads it.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound before any hook runs, since a SettingSp read before init() dereferences a null
        // preferences handle.
        SettingSp.init(this);
        // getLayoutRes() comes first: the subclasses request their window features in it.
        setContentView(getLayoutRes());
        initView();
        initAdParams();
        loadAd();
    }

    protected abstract void initAdParams();

    protected abstract int getLayoutRes();

    protected void initView() {
    }

    protected abstract void loadAd();

    protected abstract void showAd();

    protected void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    public void onClick(View v) {
    }
}
