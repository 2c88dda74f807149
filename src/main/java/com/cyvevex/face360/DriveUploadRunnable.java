/*
 * Uploads the image at the activity's imagePath to Google Drive and publishes a host link for it.
 * It reuses the first folder that matches the folder query, or creates one readable by anyone. It
 * then reuses the first non-folder file with the same title, or uploads a new JPEG into that
 * folder with the same permission. The link is stored on the activity, shareAction is reset, and
 * the user hears about the result through runnables posted to the UI thread.
 */
package com.cyvevex.face360;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DrivePermission;
import unnamed.FileItem;
import unnamed.ItemList;
import unnamed.Logger;
import unnamed.ParentReference;
import unnamed.StringUtils;

class DriveUploadRunnable implements Runnable {
	final ShareActivity activity;

	DriveUploadRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// This one permission object, which gives anyone read access, serves both the folder
			// insert and the image insert.
			DrivePermission anyoneReader = new DrivePermission();
			anyoneReader.setValue("");
			anyoneReader.setType("anyone");
			anyoneReader.setRole("reader");
			File upload = new File(activity.imagePath);
			FileContent media = new FileContent("image/jpeg", upload);
			String query = "mimeType='application/vnd.google-apps.folder' and title ='face360'";
			ItemList list = activity.driveService.files().list().setQuery(query).execute();
			int sizeFolder = list.getItems().size();
			Logger.logDebug(ShareActivity.logTag, "==========>SizeFolder=" + sizeFolder);
			FileItem folder;
			if (sizeFolder == 0) {
				FileItem parent = new FileItem();
				parent.setTitle(activity.getString(R.string.dbcamera));
				parent.setMimeType("application/vnd.google-apps.folder");
				folder = activity.driveService.files().insert(parent).execute();
				activity.driveService.permissions().insert(folder.getId(), anyoneReader).execute();
			} else {
				// When several folders match, only the first one returned is used.
				folder = list.getItems().get(0);
			}
			// quotes and backslashes in the title must be escaped inside the query
			String escapedName = upload.getName().replace("\\", "\\\\").replace("'", "\\'");
			// For example, it's.jpg becomes it\'s.jpg inside the query.
			query = "mimeType!='application/vnd.google-apps.folder' and title='" + escapedName
			        + "'";
			// This search is not limited to the chosen folder, so an image with the same title
			// anywhere is reused instead of uploaded.
			list = activity.driveService.files().list().setQuery(query).execute();
			int sizeImages = list.getItems().size();
			Logger.logDebug(ShareActivity.logTag, "==========>SizeImages=" + sizeImages);
			FileItem uploaded = null;
			if (sizeImages == 0) {
				List<ParentReference> parents = new ArrayList<ParentReference>();
				ParentReference parent = new ParentReference();
				parent.setId(folder.getId());
				parents.add(parent);
				FileItem image = new FileItem();
				image.setTitle(upload.getName());
				image.setMimeType("image/jpeg");
				image.setParents(parents);
				uploaded = activity.driveService.files().insert(image, media).execute();
				activity.driveService.permissions().insert(uploaded.getId(), anyoneReader).execute();
			} else {
				uploaded = list.getItems().get(0);
			}
			final String publishLink;
			// The link goes to printLink for the print copy and to cameraLink otherwise.
			// Folder id abc and a.jpg give host/abc/a.jpg.
			if (activity.imagePath.equals(activity.printPath)) {
				activity.printLink = String.format("https://googledrive.com/host/%1$s/%2$s",
				        folder.getId(), upload.getName());
				Logger.logDebug(ShareActivity.logTag, "===================>publish link="
				        + activity.printLink);
				publishLink = activity.printLink;
			} else {
				activity.cameraLink = String.format("https://googledrive.com/host/%1$s/%2$s",
				        folder.getId(), upload.getName());
				Logger.logDebug(ShareActivity.logTag, "===================>publish link="
				        + activity.cameraLink);
				publishLink = activity.cameraLink;
			}
			// shareAction goes back to 0 on success and on the auth path.
			activity.shareAction = 0;
			if (uploaded != null) {
				activity.runOnUiThread(new UploadSuccessRunnable(DriveUploadRunnable.this));
				// The link dialog opens only when requested; the flag is cleared on the UI thread
				// after UploadSuccessRunnable has read it.
				if (activity.printAfterUpload) {
					if (!StringUtils.isEmpty(publishLink)) {
						activity.openPrintPreview(publishLink);
					}
				}
			}
		} catch (UserRecoverableAuthIOException e) {
			// A recoverable auth error launches the intent carried by the exception, with request
			// code 2, and shows no error toast.
			activity.startActivityForResult(e.getIntent(), 2);
			activity.shareAction = 0;
		} catch (IOException e) {
			e.printStackTrace();
			// Other I/O failures are reported through UploadErrorRunnable on the UI thread, and no
			// link is set.
			activity.runOnUiThread(new UploadErrorRunnable(DriveUploadRunnable.this));
		}
	}
}
