/*
 * Task callback that deletes every selected gallery image. It shows a loading text, deletes each
 * selected file and its matching copy in the x4 output folder, and drops the item from the
 * activity's image list. Then it refreshes the adapter, and if the list is empty it leaves select
 * mode and shows the empty view.
 */
package com.cyvevex.face360;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.Iterator;

import unnamed.FaceImage;
import unnamed.Logger;
import unnamed.TaskCallback;

class DeleteFilesTaskCallback implements TaskCallback {
	final DeleteSelectedAction owner;

	DeleteFilesTaskCallback(DeleteSelectedAction owner) {
		this.owner = owner;
	}

	@Override
	public void onTaskStart() {
		owner.activity.showProgressText(owner.activity.getString(R.string.title_loading));
	}

	@Override
	public void onTaskWork() {
		try {
			Iterator<FaceImage> iterator = owner.activity.images.iterator();
			while (iterator.hasNext()) {
				FaceImage item = iterator.next();
				if (item.isSelected()) {
					try {
						File file = new File(item.getImagePath());
						File finalFile = null;
						// The split is on runs of dots, so img.jpg gives img and jpg, which gives
						// img_x4.jpg. A name with no dot, or with more than two parts, skips the
						// copy.
						String[] names = file.getName().split("\\.+");
						if (names != null && names.length == 2) {
							String fileName = names[0] + "_x4" + "." + names[1];
							Logger.logDebug(GalleryActivity.TAG, "============>mNameFileX4="
							        + fileName);
							File folder = new File(Environment.getExternalStorageDirectory(),
							        owner.activity.getString(R.string.dbcamera));
							finalFile = new File(folder, owner.activity.getString(R.string.final_dbcamerax4));
							if (finalFile.exists()) {
								finalFile = new File(finalFile, fileName);
								finalFile.delete();
							}
						}
						file.delete();
						// Removing through the iterator lets the loop go on over the same list. An
						// exception for one item leaves that item in the list, and the loop goes
						// on.
						iterator.remove();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTaskEnd() {
		owner.activity.hideLoading();
		owner.activity.imageAdapter.notifyDataSetChanged();
		if (owner.activity.images == null || owner.activity.images.size() == 0) {
			owner.activity.imageAdapter.setSelectMode(false);
			owner.activity.noResultView.setVisibility(View.VISIBLE);
			owner.activity.bottomBarShown = false;
			owner.activity.layoutBottom.setVisibility(View.GONE);
		}
	}
}
