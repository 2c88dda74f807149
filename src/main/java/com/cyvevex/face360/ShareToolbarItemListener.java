/*
 * Maps an action code from the share popup to a share target on the activity, after recording the
 * code in shareAction.
 */
package com.cyvevex.face360;

import com.cyvevex.face360.view.ActionPopup;
import com.cyvevex.face360.view.OnActionItemClickListener;

class ShareToolbarItemListener implements OnActionItemClickListener {
	final ShareActivity activity;

	ShareToolbarItemListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ActionPopup view, int position, int action) {
		// shareAction records actions 1 to 5. Other values are ignored and leave it unchanged.
		if (action == 1) {
			activity.shareAction = 1;
			activity.shareToFacebook();
		} else if (action == 2) {
			activity.shareAction = 2;
			activity.shareToGooglePlus();
		} else if (action == 3) {
			activity.shareAction = 3;
			// Clearing printAfterUpload makes a later Drive upload show its success toast and skip
			// the print preview.
			activity.printAfterUpload = false;
			activity.authenticateDrive();
		} else if (action == 4) {
			activity.shareAction = 4;
			activity.authenticateDropbox();
		} else if (action == 5) {
			activity.shareAction = 5;
			activity.showPreviewTip();
		}
	}
}
