/*
 * Abstract full-screen splash screen. It gives the subclass onSplashBefore before any content is
 * set, then loads the layout and image by resource name. It picks landscape or portrait from the
 * SDK singleton's masterConfig and calls onSplashFinish after a 2000 ms delay.
 */
package com.lib.csmaster.sdk;

import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cs.master.api.CSMasterActivity;

public abstract class CSMasterSplashActivity extends CSMasterActivity {

    private ImageView imageView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        onSplashBefore(this, savedInstanceState);
        setContentView(getResources().getIdentifier("csmaster_splash_9377", "layout", getPackageName()));
        imageView = findViewById(getResources().getIdentifier("iv_splash", "id", getPackageName()));
        if(CSMasterSDK.getInstance().masterConfig.isLandscape()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),getResources().
                    getIdentifier("bg_master_splash_land", "drawable", getPackageName())));
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),getResources().
                    getIdentifier("bg_master_splash_port", "drawable", getPackageName())));
        }
        // A Handler created here posts to the UI thread's looper, so onSplashFinish runs on the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                onSplashFinish();
            }
        }, 2000);
    }
}
