package com.quaviro.keyboard.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.quaviro.keyboard.theme.Galaxys7.R;
import com.quaviro.keyboard.theme.bean.OnlineThemeInfo;
import com.quaviro.keyboard.theme.util.ImageLoaderHelper;

import java.util.List;

/**
 * The shop grid: one online_theme_item per theme, with its name and its preview image loaded
 * through ImageLoaderHelper. It shows the list it was given, so callers change that list and
 * then call notifyDataSetChanged.
 */
public class OnlineThemeAdapter extends BaseAdapter {
	private Context context;
	private List<OnlineThemeInfo> themes;

	public OnlineThemeAdapter(Context context, List<OnlineThemeInfo> themes) {
		this.context = context;
		this.themes = themes;
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.online_theme_item, parent, false);
		}
		OnlineThemeInfo theme = themes.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(theme.name);
		ImageLoaderHelper.displayImage(theme.imageUrl,
				new ImageViewAware((ImageView) convertView.findViewById(R.id.theme_preview)), null);
		return convertView;
	}
}
