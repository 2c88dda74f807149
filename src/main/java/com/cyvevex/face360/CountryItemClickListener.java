package com.cyvevex.face360;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import unnamed.CountryInfo;

class CountryItemClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final ImageView imageView;

	CountryItemClickListener(MainActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		// countries and countryViews must share the same order, since the view's position indexes
		// countries.
		int index = activity.countryViews.indexOf(imageView);
		// A country that doesn't fit is refused with a toast naming it, and the selection stays
		// unchanged.
		if (activity.isCountryFit((CountryInfo) activity.countries.get(index))) {
			// Clears every highlight first so only the chosen view stays marked.
			for (Object view : activity.countryViews) {
				((ImageView) view).setBackgroundColor(0);
			}
			imageView.setBackgroundColor(activity.getResources().getColor(R.color.brow));
			activity.selectedCountryIndex = index;
			activity.applyCountry((CountryInfo) activity.countries.get(activity.selectedCountryIndex));
			activity.updatePreviewLayout();
		} else {
			String msg = String.format(activity.getString(R.string.info_camera_country_error),
			        ((CountryInfo) activity.countries.get(index)).getCode());
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		}
	}
}
