/*
 * Uploads to Dropbox as a TaskCallback: the loading view shows at start, onTaskWork stores the
 * upload outcome, and onTaskEnd toasts success or failure.
 */
package com.cyvevex.face360;

import android.widget.Toast;

import unnamed.TaskCallback;
import unnamed.StorageUtils;

class ShareDropboxTask
  implements TaskCallback
{
  private boolean uploadSuccess;
  final ShareActivity activity;

  ShareDropboxTask(ShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onTaskStart()
  {
    this.activity.showLoading();
  }

  @Override
  public void onTaskWork()
  {
    // Without a network connection no upload is tried and uploadSuccess keeps its value, false for
    // a new task, so the failure toast shows.
    if (StorageUtils.isNetworkConnected(this.activity))
      this.uploadSuccess = this.activity.uploadToDropbox();
  }

  @Override
  public void onTaskEnd()
  {
    this.activity.hideLoading();
    if (this.uploadSuccess)
    {
      Toast.makeText(this.activity, R.string.upload_success, Toast.LENGTH_LONG).show();
    }
    else
    {
      Toast.makeText(this.activity, R.string.upload_dropbox_fail, Toast.LENGTH_LONG).show();
    }
    // shareAction is reset to 0 after every attempt, success or failure.
    this.activity.shareAction = 0;
  }
}
