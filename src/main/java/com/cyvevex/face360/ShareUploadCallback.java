/*
 * Ends a Facebook request by hiding the loading view and toasting the result: the error message
 * formatted into upload_fail on failure, upload_success otherwise.
 */
package com.cyvevex.face360;

import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class ShareUploadCallback
  implements Request.Callback
{
  final ShareActivity activity;

  ShareUploadCallback(ShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCompleted(Response response)
  {
    this.activity.hideLoading();
    FacebookRequestError error = response.getError();
    // A non-null response.getError() is the only failure test used.
    if (error != null)
    {
      Toast.makeText(this.activity, String.format(this.activity.getString(R.string.upload_fail), error.getErrorMessage()), Toast.LENGTH_LONG).show();
    }
    else
    {
      Toast.makeText(this.activity, R.string.upload_success, Toast.LENGTH_LONG).show();
    }
  }
}
