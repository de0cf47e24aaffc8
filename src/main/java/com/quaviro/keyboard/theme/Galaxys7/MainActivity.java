/*
 * Entry activity. Any launch action other than null or "com.quaviro.keyboard.theme.START" starts
 * PrepareService and closes at once without UI. Otherwise it loads settings, sets up StartApp ads,
 * sends a one-time event depending on whether com.quaviro.smartinput is installed, copies the share
 * image to the theme directory and shows MainFragment. startAppAd is created in the constructor
 * and receives the resume, pause and back events. The options menu offers rating and a share
 * chooser built from every plain-text ACTION_SEND handler.
 */
package com.quaviro.keyboard.theme.Galaxys7;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.quaviro.keyboard.theme.model.config.AdConfig;
import com.quaviro.keyboard.theme.service.PrepareService;
import com.quaviro.keyboard.theme.util.AppUtils;
import com.quaviro.keyboard.theme.util.ThemeSettings;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.umeng.a.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity 
{
	private AdConfig settings;
	/**
	 * Bundle key under which currentFragmentId is saved and restored.
	 */
	private static String FRAGMENT_KEY = "BDL_SELFRG";
	
	//StartApp ad
	private StartAppAd startAppAd;
	
	//fragment
	private int currentFragmentId;
    /**
     * Assigned in onCreate; on a restored instance, only when the container holds no fragment.
     */
    private BaseFragment fragment;
    
    //share
    private String shareUrl;
	private String shareImagePath;
	
	public MainActivity() 
	{
		// Created at construction so that every lifecycle forward below finds it non-null.
		startAppAd = new StartAppAd(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		outState.putInt(FRAGMENT_KEY, currentFragmentId);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
    	String action = getIntent().getAction();
        // For example, an action of "android.intent.action.VIEW" takes this branch. The return
        // stops the rest of onCreate from running on an activity that is already finishing.
        if (action != null && !action.equals("com.quaviro.keyboard.theme.START")) {
            startService(new Intent(this, PrepareService.class));
            finish();
            return;
        }

    	settings = ThemeSettings.loadSettings(this);
    	
    	StartAppSDK.init(this, settings.startAppDevId, settings.startAppAppId, true);
		StartAppAd.showSplash(this, savedInstanceState);
        
        setContentView(R.layout.activity_main);
        
        StartAppAd.showSlider(this);
        
        // One-time flag in the default preferences. It is set to true after either event string is
        // sent, so later launches skip this block.
        boolean counted = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("counted_natural_increased", false);
		if(!counted)
		{
			if(!AppUtils.isPackageInstalled(this, "com.quaviro.smartinput"))
			{
				a_2.a(this, "natural_increased");
			}
			else
			{
				a_2.a(this, "not_natural_increased");
			}
			
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("counted_natural_increased", true).commit();
		}
		
		//share initialization
		shareImagePath = ThemeSettings.themeDirectory + getPackageName() + "_share.jpg";
		shareUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
		
		//share preparation
		prepareShareImage();
        
		//fragment
		if (savedInstanceState != null) 
		{
			// Every saved id maps to MainFragment through the default case. The FragmentManager
			// restores an existing fragment itself, so a new one is made only when the container
			// is empty.
			currentFragmentId = savedInstanceState.getInt(FRAGMENT_KEY);
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			if (fragmentManager.findFragmentById(R.id.fragment_main) == null)
			{
				switch (currentFragmentId)
				{
					default:
						fragment = new MainFragment();
						break;
				}
				fragmentTransaction.replace(R.id.fragment_main, fragment);
				fragmentTransaction.commit();
			}

		} 
		else
		{
			fragment = new MainFragment();

			if (fragment != null)
			{
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.fragment_main, fragment);
				fragmentTransaction.commit();
			}
		}
    }
    
    @Override
	public void onResume() 
    {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		startAppAd.onPause();
	}
	@Override
	public void onBackPressed() 
	{
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
	
	
	private void prepareShareImage()
	{
		// mkdirs creates any missing parents of the theme directory before the file is written.
		File themeDir = new File(ThemeSettings.themeDirectory);
		if(!themeDir.exists())
		{
			themeDir.mkdirs();
		}
		
		File shareImage = new File(shareImagePath);
		// The image is copied only when the file does not already exist, in 1 KB chunks from the
		// raw resource.
		if(!shareImage.exists())
		{
			InputStream imageIs = null;
			FileOutputStream fos = null;
			try {
				shareImage.createNewFile();
				imageIs = this.getResources().openRawResource(R.drawable.share_image);
				if(imageIs != null)
				{
					fos = new FileOutputStream(shareImage);
					byte[] buf = new byte[1024];
					int len;
					while ((len = imageIs.read(buf)) != -1)
					{
						fos.write(buf, 0, len);
					}
					fos.flush();
					fos.close();
				}
			} catch (IOException e) 
			{
				e.printStackTrace();
			} finally {
				AdUtils.closeQuietly(imageIs);
				AdUtils.closeQuietly(fos);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
	    return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();
		switch(id)
		{
		case R.id.menu_rate:
			a_2.a(this, "click_menu_rate");
			AppUtils.openMarketDetails(this, getPackageName(), false);
			break;
		case R.id.menu_share:
			a_2.a(MainActivity.this, "click_menu_share");
			// Fills the share_content format with the app name and the store URL built in onCreate.
			String shareText = getString(R.string.share_content, getString(R.string.app_name), shareUrl);
			
			Intent shareInt = new Intent(Intent.ACTION_SEND);
			shareInt.setType("text/plain");
			// One explicit intent is built per handler. The first goes into createChooser and the
			// rest become EXTRA_INITIAL_INTENTS; for example, 3 handlers give a chooser wrapping
			// the first, plus 2 initial intents.
			List<ResolveInfo> apps = getPackageManager().queryIntentActivities(shareInt, 0);
			
			if(!apps.isEmpty())
			{
				final List<Intent> targeted = new ArrayList<Intent>();
				
				for(ResolveInfo resolveInfo : apps)
				{
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					
					ActivityInfo activityInfo = resolveInfo.activityInfo;
					intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_title));
					intent.putExtra(Intent.EXTRA_TEXT, shareText);
					intent.setPackage(activityInfo.packageName);
					intent.setClassName(activityInfo.packageName, activityInfo.name);
					
					targeted.add(intent);
				}
				
				// remove(0) cannot fail here because the list has one entry per handler and the
				// block runs only when apps is non-empty.
				Intent chooser = Intent.createChooser(targeted.remove(0), getResources().getString(R.string.share_title));
				if(chooser != null)
				{
					chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targeted.toArray(new Parcelable[0]));
					try
					{
						startActivity(chooser);
					}
					catch (android.content.ActivityNotFoundException e) { }
				}
			}
			
			break;
		}
		
		// Returns true for every item, including ids handled by neither case.
		return true;
	}
}
