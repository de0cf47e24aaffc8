/*
 * Shows a dialog with no title whose download button opens the market page of the keyboard package
 * named in ThemeSettings, then closes the dialog.
 */
package com.quaviro.keyboard.theme.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.quaviro.keyboard.theme.Galaxys7.R;
import com.quaviro.keyboard.theme.util.AppUtils;
import com.quaviro.keyboard.theme.util.ThemeSettings;

/**
 * Asks the user to install the keyboard; the download button opens the keyboard's market page.
 */
public class DownloadDialog extends Dialog {

	public DownloadDialog(final Activity activity) {
		super(activity);
		// The no-title feature has to be requested before setContentView, or the window refuses
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_dialog);
		findViewById(R.id.download_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.openMarketDetails(activity,
						ThemeSettings.loadSettings(activity).packageName, true);
				dismiss();
			}
		});
	}
}
