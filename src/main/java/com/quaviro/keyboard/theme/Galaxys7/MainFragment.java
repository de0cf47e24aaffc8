/*
 * Hosts the main screen of a keyboard theme app: a five-page pager whose third page can become an
 * online theme grid, an apply button that hands this package's name to the keyboard package by
 * broadcast, and an animated shuffle button. Theme data moves through a chain of handler messages.
 * A cached JSON list is shown first, then a server hash is compared with the stored one, and the
 * full list is fetched when the hash changed or nothing was cached. The shared themes list backs
 * both the grid adapter and the pager's choice between header and grid, so both adapters are
 * notified after each load. onActivityCreated builds the drawables, adapters and header view that
 * the pager's instantiateItem relies on.
 */
package com.quaviro.keyboard.theme.Galaxys7;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.quaviro.keyboard.theme.adapter.OnlineThemeAdapter;
import com.quaviro.keyboard.theme.bean.OnlineThemeFromServer;
import com.quaviro.keyboard.theme.bean.OnlineThemeInfo;
import com.quaviro.keyboard.theme.net.ThemeApi;
import com.quaviro.keyboard.theme.model.config.AdConfig;
import com.quaviro.keyboard.theme.util.AdLayouts;
import com.quaviro.keyboard.theme.util.ImageLoaderHelper;
import com.quaviro.keyboard.theme.util.ThemeSettings;
import com.quaviro.keyboard.theme.util.AppUtils;
import com.quaviro.keyboard.theme.view.CirclePageIndicator;
import com.quaviro.keyboard.theme.view.DownloadDialog;
import com.quaviro.keyboard.theme.view.JazzyViewPager;
import com.quaviro.keyboard.theme.view.LightProgressDialog;
import com.quaviro.keyboard.theme.view.OutlineContainer;
import com.quaviro.keyboard.theme.view.RippleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlelor.adsdk.b_2;
import com.umeng.a.a_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * onClick dispatches on the clicked view's id and handles every view that registers this fragment
 * as its listener.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {
	Activity activity;

	private CirclePageIndicator pageIndicator = null;
	private JazzyViewPager viewPager;
	private AlertDialog progressDialog = null;
	private RippleView applyButton = null;
	private ImageView shuffleButton;
	private AnimatorSet wiggle;

	private View headerView;// 商店item
	private GridView gridView;// 商店item

	/**
	 * gridAdapter is built on this same list instance, which is cleared and refilled in place so
	 * the grid always reads the current contents; ThemePagerAdapter checks its size to choose
	 * between header and grid.
	 */
	List<OnlineThemeInfo> themes = new ArrayList<>();// 从服务器获取热门款式主题集合
	/**
	 * One icon per pager page: its size is the page count, and its entries are drawn on every page
	 * that is not showing the shop.
	 */
	private ArrayList<Drawable> drawables = null;

	private ThemePagerAdapter pagerAdapter;
	private AdConfig config;// 广告属性
	private OnlineThemeAdapter gridAdapter;
	/**
	 * Message codes for handler. The usual chain runs from LOAD_THEME to THEMES_HASH, then NEWMD5,
	 * THEME_ONLINE and SUCCESS; NET_ERROR and LOAD_FAILED end the chain with a toast.
	 */
	private static final int MSG_LOAD_THEME = 0;
	private static final int MSG_LOAD_THEMES_HASH = 1;
	private static final int MSG_LOAD_THEME_ONLINE = 2;
	private static final int MSG_NET_ERROR = 3;
	private static final int MSG_LOAD_FAILED = 4;
	private static final int MSG_LOAD_SUCCESS = 5;
	private static final int MSG_LOAD_NEWMD5 = 6;

	// 开启一个handle等待加载商城缓存theme
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The network callbacks below post their results back here as messages, so adapter
			// updates run on this handler's looper rather than inside the callbacks.
			super.handleMessage(msg);
			Gson gson;
			switch (msg.what) {
			case MSG_LOAD_THEME:
				String cachedJson = PreferenceManager
						.getDefaultSharedPreferences(activity).getString(
								"pref_online_theme_key_cache", "");
				// A cache hit is shown at once; without one the chain skips the hash check and
				// goes straight to a full online load.
				if (!TextUtils.isEmpty(cachedJson)) {
					PreferenceManager.getDefaultSharedPreferences(activity)
							.edit()
							.putString("pref_online_theme_key_cache", cachedJson)
							.commit();
					try {
						gson = new Gson();
						Type typeOfT = new TypeToken<OnlineThemeFromServer>() {
						}.getType();
						// Cleared before parsing, so a reload replaces the list rather than
						// appending to it; if fromJson throws, the list stays empty.
						themes.clear();
						themes.addAll(((OnlineThemeFromServer) gson.fromJson(cachedJson, typeOfT)).themes);
						gridAdapter.notifyDataSetChanged();
						pagerAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The server hash is still checked after showing cached themes, even when
					// parsing failed, so a changed list can replace the cache.
					handler.sendEmptyMessage(MSG_LOAD_THEMES_HASH);
				} else {
					handler.sendEmptyMessage(MSG_LOAD_THEME_ONLINE);
				}
				break;
			case MSG_LOAD_THEME_ONLINE:
				if (AppUtils.isNetworkAvailable(activity)) {
					// Only a String result from bind is forwarded as MSG_LOAD_SUCCESS; results of
					// any other type are dropped without a message. release posts MSG_LOAD_FAILED
					// carrying the network error text.
					ThemeApi.loadOnlineThemes(new AdLayouts() {
						@Override
						public void bind(Object str) {
							if (str instanceof String) {
								Message msg = handler.obtainMessage(
										MSG_LOAD_SUCCESS, str);
								handler.sendMessage(msg);
							}
						}

						@Override
						public void release() {
							handler.sendMessage(handler.obtainMessage(MSG_LOAD_FAILED,
									activity.getString(R.string.network_error)));
						}
					});
				} else {
					handler.sendEmptyMessage(MSG_NET_ERROR);
				}
				break;
			case MSG_LOAD_THEMES_HASH:
				if (AppUtils.isNetworkAvailable(activity)) {
					// A String hash from bind goes to MSG_LOAD_NEWMD5 for comparison with the
					// stored one; release ends the chain as a failure.
					ThemeApi.loadThemesHashCode(getActivity(), new AdLayouts() {
						@Override
						public void bind(Object str) {
							if (str instanceof String) {
								Message msg = handler.obtainMessage(
										MSG_LOAD_NEWMD5, str);
								handler.sendMessage(msg);
							}
						}

						@Override
						public void release() {
							handler.sendMessage(handler.obtainMessage(MSG_LOAD_FAILED,
									activity.getString(R.string.network_error)));
						}
					});
				} else {
					handler.sendEmptyMessage(MSG_NET_ERROR);
				}
				break;
			// Failure messages posted from release() carry the network error text, which this case
			// shows as a toast. The stored hash is forgotten, so a list that failed to load after
			// its hash was saved is loaded again on the next check.
			case MSG_LOAD_FAILED:
				PreferenceManager.getDefaultSharedPreferences(activity).edit()
						.remove("pref_online_themes_hash_code").apply();
				if (msg.obj != null) {
					Toast.makeText(activity, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case MSG_LOAD_NEWMD5:
				// Equal hashes mean the cached list is current, and the chain stops here.
				// Otherwise a full load is queued and the new hash is stored before that load
				// finishes, which is why MSG_LOAD_FAILED removes it.
				String md5_new = msg.obj.toString();
				String md5_old = PreferenceManager.getDefaultSharedPreferences(
						activity).getString(
						"pref_online_themes_hash_code", "");
				if (!md5_new.equals(md5_old)) {
					handler.sendEmptyMessage(MSG_LOAD_THEME_ONLINE);
					PreferenceManager
							.getDefaultSharedPreferences(activity)
							.edit()
							.putString("pref_online_themes_hash_code",
									md5_new).apply();
				}
				break;
			case MSG_LOAD_SUCCESS:
				// The raw response is stored before parsing, so the next MSG_LOAD_THEME shows this
				// list first, even if parsing here throws.
				String json = msg.obj.toString();
				PreferenceManager.getDefaultSharedPreferences(activity)
						.edit()
						.putString("pref_online_theme_key_cache", json)
						.commit();
				try {
					gson = new Gson();
					Type typeOfT = new TypeToken<OnlineThemeFromServer>() {
					}.getType();
					themes.clear();
					themes.addAll(((OnlineThemeFromServer) gson.fromJson(json, typeOfT)).themes);
					gridAdapter.notifyDataSetChanged();
					pagerAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MSG_NET_ERROR:
				Toast.makeText(activity, R.string.network_error,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// activity is kept because handler and both adapters use it. config must be loaded here,
		// since onActivityCreated reads its ids.
		activity = getActivity();
		config = ThemeSettings.loadSettings(activity);
		return inflater.inflate(R.layout.fragment_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// Views are found through the activity, which works because the view returned by
		// onCreateView has been added to the activity's hierarchy by the time this runs.
		pageIndicator = (CirclePageIndicator) getActivity().findViewById(
				R.id.indicator);
		viewPager = (JazzyViewPager) getActivity().findViewById(R.id.viewpager);
		applyButton = (RippleView) getActivity().findViewById(R.id.apply_button);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int displayWidth = displayMetrics.widthPixels;
		int displayHeight = displayMetrics.widthPixels;
		// Both halves come from the screen width: on a 1080-pixel-wide screen the button gets 540
		// by 270.
		applyButton.setDimension(displayWidth / 2, displayHeight / 4);
		applyButton.startWave();
		applyButton.setOnClickListener(this);
		getActivity().findViewById(R.id.rate_button).setOnClickListener(this);
		progressDialog = LightProgressDialog.create(getActivity(),
				R.string.applying_bingo_keyboard);
		shuffleButton = (ImageView) getActivity().findViewById(R.id.shuffle_button);
		// Network is checked once at setup: without it the shuffle button stays hidden and gets no
		// click listener for the life of this view.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			shuffleButton.setVisibility(View.VISIBLE);
			shuffleButton.setOnClickListener(this);
		} else {
			shuffleButton.setVisibility(View.GONE);
		}
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// headerView and gridView are inflated without a parent, so the pager adapter can add them
		// to and remove them from its container.
		headerView = inflater.inflate(R.layout.loading_view, null);

		// 初始化商店分页，由headview和gridview组成
		gridView = (GridView) inflater.inflate(R.layout.online_themes, null);
		gridAdapter = new OnlineThemeAdapter(activity, themes);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent;
				Uri uri;
				// position indexes themes directly because the grid's adapter is built on that
				// same list; the market URI opens the store entry for that theme's package.
				uri = Uri.parse("market://details?id=" + themes.get(position).packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		});

		a_2.a(getActivity(), "launch_count");

		// soloAppId and soloSlotId must be numeric strings; otherwise Integer.valueOf throws and
		// view setup stops here.
		adLoader = new b_2(getActivity(), Integer.valueOf(config.soloAppId),
				Integer.valueOf(config.soloSlotId));
		adLoader.a(new com.dorlelor.adsdk.a_2() {
			@Override
			public void a(ArrayList ads) {

			}
		});

		// The stored flag limits this branch to a single run; which event name is passed depends
		// on whether the keyboard package is installed at that moment.
		if (!PreferenceManager.getDefaultSharedPreferences(getActivity())
				.getBoolean("counted_natural_increased", false)) {
			if (!AppUtils.isPackageInstalled(getActivity(), "com.quaviro.smartinput")) {
				a_2.a(getActivity(),
						"natural_increased");
			} else {
				a_2.a(
						getActivity(),
						"not_natural_increased");
			}
			PreferenceManager
					.getDefaultSharedPreferences(getActivity())
					.edit()
					.putBoolean("counted_natural_increased",
							true).commit();
		}

		drawables = new ArrayList<>();
		// Leftover child views are removed before the new adapter is attached.
		viewPager.removeAllViews();
		Resources res = getResources();
		drawables.add(res.getDrawable(R.drawable.ic_tab_theme));
		drawables.add(res.getDrawable(R.drawable.ic_tab_sound));
		drawables.add(res.getDrawable(R.drawable.ic_tab_shop));
		drawables.add(res.getDrawable(R.drawable.ic_tab_setting));
		drawables.add(res.getDrawable(R.drawable.ic_tab_more));
		// The pager gets five pages, one for each drawable added above.
		pagerAdapter = new ThemePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		pageIndicator.setViewPager(viewPager, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		a_2.b(getActivity());
		if (null != applyButton) {
			applyButton.startWave();
		}
		// v is final so the listener below can read its size and animate it after the slide-out
		// ends.
		final View v = shuffleButton;
		ViewPropertyAnimator propertyAnimator = v.animate();
		// Earlier slide steps and wiggles are cancelled so repeated resumes do not stack them; the
		// slide's listener is dropped first, so the cancel starts no wiggle.
		propertyAnimator.setListener(null).cancel();
		if (null != wiggle) {
			wiggle.cancel();
		}
		// First the button slides off to the right by a full screen width; when that ends,
		// onAnimationEnd builds the return and wiggle sequence.
		propertyAnimator
				.translationX(
						getResources().getDisplayMetrics().widthPixels)
				.setListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// Slide the button back in, then wiggle it repeatedly.
						wiggle = new AnimatorSet();

						// A pivot at the view's centre makes the rotation swing about its middle.
						int x = v.getWidth() / 2;
						int y = v.getHeight() / 2;
						v.setPivotX(x);
						v.setPivotY(y);

						ObjectAnimator slideBack = ObjectAnimator.ofFloat(v,
								"translationX", 0);
						slideBack.setDuration(1000L);
						slideBack.setInterpolator(new DecelerateInterpolator());

						List<Animator> wiggles = new ArrayList<Animator>();
						wiggles.add(slideBack);
						// One wiggle swings between -25 and 25 degrees twice over two seconds and
						// ends level.
						ObjectAnimator rotate = ObjectAnimator.ofFloat(v,
								"rotation", 0, -25, 25, -25, 25, 0);
						rotate.setDuration(2000L);
						rotate.setInterpolator(new LinearInterpolator());

						wiggles.add(rotate);
						ObjectAnimator repeat;
						// Twenty clones follow, each after a 1.5 s delay, so the set runs 1 s of
						// slide, 2 s for the first wiggle and 20 × 3.5 s for the rest: 73 s in
						// all, unless the next onResume cancels it.
						for (int i = 0; i < 20; i++) {
							repeat = rotate.clone();
							repeat.setStartDelay(1500L);
							wiggles.add(repeat);
						}
						wiggle.playSequentially(wiggles);

						wiggle.start();

					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				}).start();
	}

	@Override
	public void onPause() {
		super.onPause();
		a_2.a(getActivity());
		// The progress dialog shown by apply is dismissed here, since opening ApplySuccessActivity
		// pauses this fragment.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (null != applyButton) {
			applyButton.stopWave();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pageIndicator != null)
			pageIndicator.destroy();
		adLoader.a();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids lead to the download dialog.
		case R.id.dot_icon:
		case R.id.view_pager_container_tabletmore:
			a_2.a(getActivity(),
					"show_download_dialog");
			showDownloadDialog();
			break;
		case R.id.apply_button:
			Intent intent = new Intent();
			PackageManager pm = getActivity().getPackageManager();
			// An explicit component is resolved to find out whether the keyboard package with that
			// activity is installed; if nothing resolves, the download dialog is shown instead.
			intent.setClassName("com.quaviro.smartinput","com.quaviro.smartinput.cool.MainActivity");
			List<ResolveInfo> keyboardActivityList = pm.queryIntentActivities(intent, 0);
			if (keyboardActivityList.size() > 0) {
				a_2.a(getActivity(),
						"click_apply_button");
				progressDialog.show();
				a_2.a(getActivity(),
						"apply_success");
				//=======================设置主题==========================
				Context context = getActivity();

				String packageName = getActivity().getPackageName();
				// The broadcast carries this app's package name under the theme key, so a receiver
				// of that action learns which theme package to apply.
				String KEYBOARD_THEMES_CHANGED = "com.quaviro.smartinput.themes.KEYBOARD_THEMES_CHANGED";
				Intent changedIntent = new Intent(KEYBOARD_THEMES_CHANGED);
				String KEYBOARD_THEME_KEY = "com.quaviro.smartinput.cool.ApplyTheme";
				changedIntent.putExtra(KEYBOARD_THEME_KEY, packageName);
				context.sendBroadcast(changedIntent);

				Intent intentSuccess = new Intent(getActivity(),ApplySuccessActivity.class);
				getActivity().startActivity(intentSuccess);
			} else {
				a_2.a(getActivity(),"show_download_dialog");
				showDownloadDialog();
			}
			break;
		case R.id.rate_button:
			a_2.a(getActivity(),"showInterstitial_not_loaded");
			AppUtils.openMarketDetails(getActivity(), getActivity()
					.getPackageName(), false);
			a_2.a(getActivity(),"click_rate_button");
			break;
		case R.id.shuffle_button:
			a_2.a(getActivity(), "click_shuffle_btn");
			adLoader.a(new com.facebook.ads.a() {
			});
			break;

		}
	}

	private b_2 adLoader;

	/**
	 * Page 2 shows the shop when a network is available. With no themes loaded it shows the header
	 * and starts the cache/online loading chain, and once themes are loaded the grid replaces the
	 * header; without a network it falls back to the shop icon.
	 */
	private class ThemePagerAdapter extends PagerAdapter {
		/**
		 * Once themes are loaded the header page is dropped on a data set change, so page 2 is
		 * instantiated again and shows the grid.
		 */
		@Override
		public int getItemPosition(Object object) {
			return object == headerView && themes.size() > 0 ? POSITION_NONE : POSITION_UNCHANGED;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v;
			// The network is checked on each call, so after a change in connectivity a recreated
			// page 2 can switch between the shop and its icon.
			if (position == 2 && AppUtils.isNetworkAvailable(activity)) {
				if (themes.size() > 0) {
					// Removing the view before adding it keeps a reused view from being added
					// while it still has a parent, which ViewGroup rejects with an exception.
					container.removeView(gridView);
					container.addView(gridView);
					v = gridView;
					viewPager.setObjectForPosition(gridView, position);
				} else {
					container.removeView(headerView);
					container.addView(headerView);
					v = headerView;
					viewPager.setObjectForPosition(headerView, position);
					ImageLoaderHelper.initImageLoader(activity);// 初始化商城，异步载入theme数据
					// Each time the header is instantiated it queues another load, so the chain
					// can restart if the page is recreated before any themes arrive.
					handler.sendEmptyMessage(MSG_LOAD_THEME);
				}
			} else {
				ImageView imageView = new ImageView(activity);
				imageView.setImageDrawable(drawables.get(position));
				imageView.setPadding(5, 5, 5, 5);
				v = imageView;
				viewPager.setObjectForPosition(null, position);
				// The shop icon on page 2 gets 20 dp padding and FIT_CENTER; every other icon
				// keeps 5 px padding and CENTER_INSIDE.
				if (position == 2) {
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setPadding(AppUtils.dpToPx(getResources(), 20),
							AppUtils.dpToPx(getResources(), 20),
							AppUtils.dpToPx(getResources(), 20),
							AppUtils.dpToPx(getResources(), 20));
				} else {
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(params);
				container.addView(imageView);
				viewPager.setObjectForPosition(imageView, position);
			}

			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view recorded by setObjectForPosition rather than the object passed in,
			// so each instantiated page must have been recorded.
			container
					.removeView(viewPager.findViewFromObject(position));
		}

		@Override
		public int getCount() {
			return drawables.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The pager may wrap a page in an OutlineContainer, so the wrapper's first child is
			// compared with the page object.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == object;
			} else {
				return view == object;
			}
		}
	}

	private void showDownloadDialog() {
		DownloadDialog downloadDialog;
		// A new dialog is built on every call.
		downloadDialog = new DownloadDialog(getActivity());
		downloadDialog.show();
	}

}
