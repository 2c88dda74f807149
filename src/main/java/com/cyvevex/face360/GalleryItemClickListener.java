/*
 * Gallery item click handler. In select mode a tap toggles the item's selection through the
 * adapter. Otherwise it opens the share screen for that image.
 */
package com.cyvevex.face360;

import android.view.View;
import android.widget.AdapterView;

import unnamed.FaceImage;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final GalleryActivity activity;

	GalleryItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		final FaceImage image = (FaceImage) activity.imageAdapter.getItem(position);
		if (activity.imageAdapter.isSelectMode()) {
			boolean selected = !image.isSelected();
			activity.imageAdapter.setSelected(image, selected);
		} else {
			activity.openShareActivity(image);
		}
	}
}
