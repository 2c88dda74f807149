/*
 * A Runnable that hides the share screen's loading view and shows a long toast telling the user
 * the file failed.
 */
package com.cyvevex.face360;

import android.widget.Toast;

class ShareFileErrorRunnable
  implements Runnable
{
  final ShareActivity activity;

  ShareFileErrorRunnable(ShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.hideLoading();
    Toast.makeText(this.activity, "File Error!Please try again", Toast.LENGTH_LONG).show();
  }
}
