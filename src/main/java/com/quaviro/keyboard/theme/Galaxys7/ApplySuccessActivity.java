/*
 * Shows the screen that follows a theme step. onCreate picks the target keyboard package and its
 * two class names from the loaded settings, falling back to com.quaviro.smartinput, then wires the
 * buttons, the floating button and eight recommendation slots, and starts both ad objects. The
 * floating button hands off to previewDialog once AdUtils.isThemeApplied reports true; otherwise
 * it launches the target package's theme manager. A message posted 3000 ms after onCreate repeats
 * the same check once. AdUtils, given this activity, writes recommendedApps and the item arrays
 * directly, which is why those fields are package-visible.
 */
package com.quaviro.keyboard.theme.Galaxys7;

import android.animation.AnimatorSet;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.quaviro.keyboard.theme.model.config.AdConfig;
import com.quaviro.keyboard.theme.util.ThemeSettings;
import com.quaviro.keyboard.theme.view.DownloadDialog;
import com.quaviro.keyboard.theme.view.KeyboardPreviewDialog;
import com.facebook.ads.InterstitialAdActivity$2;
import com.facebook.ads.d;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.adviews.style.theme.ColorTheme;
import com.dorlelor.adsdk.ad.NativeAd;
import com.dorlelor.adsdk.b_2;
import com.shamanland.fab.FloatingActionButton;
import com.shamanland.fab.FloatingActionButtonAnimator;
import com.umeng.a.a_2;

import java.util.ArrayList;

/**
 * The activity itself is handed to nativeAd.a(this), so the three final methods at the end of the
 * class are the interface d callbacks.
 */
public class ApplySuccessActivity extends FragmentActivity implements android.view.View.OnClickListener, d{
	
	
	private FloatingActionButton fab;
	/**
	 * Cancelled as soon as the theme counts as applied, from either the floating button or the
	 * delayed message.
	 */
	AnimatorSet fabAnimator;
	/**
	 * These three names are set only in onCreate and read only by the floating button's intent.
	 */
	String packageName;
	String themeManagerClass;
	String applyThemeClass;
	KeyboardPreviewDialog previewDialog;
	
	private b_2 adLoader;
	private AdConfig settings;
	//facebook
	private h nativeAd;
	private LinearLayout adContainer;
	LinearLayout recommendBar;
	ArrayList<NativeAd> recommendedApps;
	/**
	 * Each array has exactly 8 slots, and AdUtils.a stops at index 7 to match; index i of the
	 * three arrays always describes the same slot.
	 */
	RelativeLayout itemLayouts[] = new RelativeLayout[8];
	NetworkImageView itemImages[] = new NetworkImageView[8];
	TextView itemTitles[] = new TextView[8];
	
	public ApplySuccessActivity()
	{
		super();
		// Built in the constructor so it exists before onCreate posts to it; the field declared
		// below has no initializer, so this assignment is not overwritten.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Only what == 0 is handled, and onCreate posts it once. If the flag is still
				// false when it arrives, nothing is retried.
				switch(msg.what)
				{
				case 0:
					if(AdUtils.isThemeApplied(ApplySuccessActivity.this))
					{
						// Safe to use because onCreate assigns previewDialog well before the 3000
						// ms delay ends.
						previewDialog.handleFloatingBtnClick();
						if(fabAnimator != null)
						{
							fabAnimator.cancel();
						}
					}
				}
			}
		};
	}
	
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_apply_success);
	    
	    settings = ThemeSettings.loadSettings(this);
	    
	    String keyboardPackage = settings.packageName;
	    // A null or empty packageName falls back to the fixed package. For example,
	    // "com.example.kb" gives themeManagerClass "com.example.kb.cool.ThemeManagerActivity" and
	    // applyThemeClass "com.example.kb.cool.ApplyTheme".
	    if(keyboardPackage != null && !keyboardPackage.equals(""))
	    {
	    	packageName = keyboardPackage;
		    themeManagerClass = keyboardPackage + ".cool.ThemeManagerActivity";
		    applyThemeClass = keyboardPackage + ".cool.ApplyTheme";
	    }
	    else
	    {
	    	packageName = "com.quaviro.smartinput";
		    themeManagerClass = "com.quaviro.smartinput.cool.ThemeManagerActivity";
		    applyThemeClass = "com.quaviro.smartinput.cool.ApplyTheme";
	    }
	    
	    adContainer = (LinearLayout)findViewById(R.id.ad_contianer);
	    recommendBar = (LinearLayout)findViewById(R.id.recommend_layout);
	    
	    ((Button)findViewById(R.id.ok_btn)).setOnClickListener(this);
	    ((Button)findViewById(R.id.stars)).setOnClickListener(this);
	    
	    // The three groups of lookups must stay index-aligned. AdUtils makes a slot visible only
	    // for the indices it fills.
	    itemLayouts[0] = (RelativeLayout)findViewById(R.id.recommend_app1_layout);
	    itemLayouts[1] = (RelativeLayout)findViewById(R.id.recommend_app2_layout);
	    itemLayouts[2] = (RelativeLayout)findViewById(R.id.recommend_app3_layout);
	    itemLayouts[3] = (RelativeLayout)findViewById(R.id.recommend_app4_layout);
	    itemLayouts[4] = (RelativeLayout)findViewById(R.id.recommend_app5_layout);
	    itemLayouts[5] = (RelativeLayout)findViewById(R.id.recommend_app6_layout);
	    itemLayouts[6] = (RelativeLayout)findViewById(R.id.recommend_app7_layout);
	    itemLayouts[7] = (RelativeLayout)findViewById(R.id.recommend_app8_layout);
	    
	    itemImages[0] = (NetworkImageView)findViewById(R.id.recommend_app1);
	    itemImages[1] = (NetworkImageView)findViewById(R.id.recommend_app2);
	    itemImages[2] = (NetworkImageView)findViewById(R.id.recommend_app3);
	    itemImages[3] = (NetworkImageView)findViewById(R.id.recommend_app4);
	    itemImages[4] = (NetworkImageView)findViewById(R.id.recommend_app5);
	    itemImages[5] = (NetworkImageView)findViewById(R.id.recommend_app6);
	    itemImages[6] = (NetworkImageView)findViewById(R.id.recommend_app7);
	    itemImages[7] = (NetworkImageView)findViewById(R.id.recommend_app8);
	    
	    itemTitles[0] = (TextView)findViewById(R.id.recommend_app_name1);
	    itemTitles[1] = (TextView)findViewById(R.id.recommend_app_name2);
	    itemTitles[2] = (TextView)findViewById(R.id.recommend_app_name3);
	    itemTitles[3] = (TextView)findViewById(R.id.recommend_app_name4);
	    itemTitles[4] = (TextView)findViewById(R.id.recommend_app_name5);
	    itemTitles[5] = (TextView)findViewById(R.id.recommend_app_name6);
	    itemTitles[6] = (TextView)findViewById(R.id.recommend_app_name7);
	    itemTitles[7] = (TextView)findViewById(R.id.recommend_app_name8);
	    
	    // Created before the floating button listener and the delayed message, both of which call
	    // it.
	    previewDialog = new KeyboardPreviewDialog(this);
	    
	    fab = (FloatingActionButton)findViewById(R.id.fab);
	    fabAnimator = FloatingActionButtonAnimator.getFloatingActionButtonAnimatorSet(fab);
	    Drawable fabBack = getResources().getDrawable(R.drawable.apply_complete);
	    // setBackground exists only from API 16; older devices use the deprecated
	    // setBackgroundDrawable with the same drawable.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        fab.setBackground(fabBack);
	    } else {
	        fab.setBackgroundDrawable(fabBack);
	    }
	    
	    fab.setOnClickListener(new View.OnClickListener()
	    {
			@Override
			public void onClick(View v) 
			{
				if(AdUtils.isThemeApplied(ApplySuccessActivity.this))
				{
					previewDialog.handleFloatingBtnClick();
					if(fabAnimator != null)
					{
						fabAnimator.cancel();
					}
				}
				else
				{
					// Sends an explicit intent to the other package in a new task. The extra's key
					// is the applyThemeClass string and its value is this app's package name. When
					// the keyboard is not installed, the download dialog offers it.
					Intent it = new Intent();
					it.setClassName(packageName, themeManagerClass);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.putExtra(applyThemeClass, getPackageName());
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						new DownloadDialog(ApplySuccessActivity.this).show();
					}
				}
				
			}
	    });
	    
	    //facebook ad
	    nativeAd = new h(this, settings.facebookResultPageId);
		// The activity is registered on nativeAd before a() is called on it.
		nativeAd.a(this);
		nativeAd.a();
		
	    //pingstart ad
		adLoader = new b_2(this, Integer.valueOf(settings.soloAppId), Integer.valueOf(settings.soloSlotId));
		// AdUtils keeps this activity so that its a(ArrayList) can fill the recommendation slots.
		adLoader.a(new AdUtils(this));
		
		// Sends a one-shot message 0 after 3000 ms; handleMessage above decides what happens with
		// it.
		handler.sendEmptyMessageDelayed(0, 3000);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) 
      {
          // Request code 0 is forwarded to previewDialog with the original arguments. Every other
          // code is ignored after the superclass call.
          case 0:
        	  if(previewDialog != null)
        	  {
        		  previewDialog.onActivityResult(requestCode, resultCode, data);
        	  }
              break;
          default:
            break;
    }
}

	@Override
	public void onClick(View v) 
	{
		
		
		switch(v.getId()) 
		{
		
		case R.id.ok_btn:
			a_2.a(this, "click_ok");
			finish();
			break;
		// Always opens the market page for com.quaviro.smartinput, whatever settings.packageName
		// holds. When nothing can handle the market URI, startActivity throws and a toast is shown
		// instead.
		case R.id.stars:
			a_2.a(this, "click_stars");
			try {
				Uri uri = Uri.parse("market://details?id=com.quaviro.smartinput");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.market_not_found, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@Override
    protected void onDestroy() 
    {
		adLoader.a();
		handler.removeMessages(0);
		super.onDestroy();
    }
    
    @Override
	public void onBackPressed()
	{
		// Finishes directly instead of delegating to the superclass.
		finish();
	}
	
		@Override
		public final void a(com.facebook.ads.a ad)
		{
			// Identity comparison: callbacks carrying any object other than nativeAd are ignored.
			if(nativeAd != null && nativeAd == ad) 
			{
				//fb加载成功
				a_2.a(ApplySuccessActivity.this, "native_ad_loaded");
				
				// When c() is false, the method returns after the event string is sent and leaves
				// adContainer unchanged.
				if (nativeAd == null || !nativeAd.c()) {
					return;
				}
	
				// Clearing first and inserting at index 0 means a repeated callback replaces the
				// view instead of stacking a second one.
				adContainer.removeAllViews();
	
			    // Add the rendered native ad view
			    View adView = InterstitialAdActivity$2.a(this, nativeAd, i.HEIGHT_300, new ColorTheme());
			    adContainer.addView(adView, 0);
			    // The container is made visible only on this path.
			    adContainer.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public final void a()
		{
			//ad load error
			a_2.a(ApplySuccessActivity.this, "native_ad_load_error");
		}
		
		@Override
		public final void b()
		{
			//ad clicked
			a_2.a(ApplySuccessActivity.this, "native_ad_clicked");
		}
}
