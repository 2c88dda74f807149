/*
 * Click handler for a country thumbnail. If the activity accepts the country, it highlights only
 * this thumbnail, stores its index, applies the country and refreshes the preview. Otherwise a
 * long toast shows the country code.
 */
package com.cyvevex.face360;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class CountryItemClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final ImageView imageView;

	CountryItemClickListener(MainActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		// countryViews and countries share the same indexes, so imageView must be in countryViews
		// for the get calls to succeed.
		int index = activity.countryViews.indexOf(imageView);
		if (activity.isCountryFit(activity.countries.get(index))) {
			for (ImageView view : activity.countryViews) {
				view.setBackgroundColor(Color.TRANSPARENT);
			}
			imageView.setBackgroundColor(activity.getResources().getColor(R.color.brow));
			activity.selectedCountryIndex = index;
			activity.applyCountry(activity.countries.get(activity.selectedCountryIndex));
			activity.updatePreviewLayout();
		} else {
			String msg = String.format(activity.getString(R.string.info_camera_country_error),
			        activity.countries.get(index).getCode());
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		}
	}
}
