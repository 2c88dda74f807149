/*
 * A long press turns on the adapter's select mode and shows the bottom bar with its slide-up
 * animation.
 */
package com.cyvevex.face360;

import android.view.View;
import android.widget.AdapterView;

class GalleryLongClickListener implements AdapterView.OnItemLongClickListener {
	final GalleryActivity activity;

	GalleryLongClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> av, View v, int position, long id) {
		activity.imageAdapter.setSelectMode(true);
		// The bottom bar slides in only once, guarded by bottomBarShown.
		if (!activity.bottomBarShown) {
			activity.bottomBarShown = true;
			activity.layoutBottom.setVisibility(View.VISIBLE);
			activity.layoutBottom.startAnimation(activity.slideUpAnimation);
		}
		// Returning false reports the long press as not consumed.
		return false;
	}

}
