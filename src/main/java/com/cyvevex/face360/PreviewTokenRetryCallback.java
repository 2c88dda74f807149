/*
 * Same steps as PreviewTokenCallback: onDone hides the loading view, fetches the cloudPrintAuth
 * access token and passes it to searchPrinters.
 */
package com.cyvevex.face360;

import unnamed.Logger;
import unnamed.AnimationCallback;
import unnamed.StringUtils;

class PreviewTokenRetryCallback
  implements AnimationCallback
{
  final PreviewPrintActivity activity;

  PreviewTokenRetryCallback(PreviewPrintActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDone()
  {
    this.activity.hideLoading();
    String token = this.activity.cloudPrintAuth.getAccessToken();
    Logger.logDebug(PreviewPrintActivity.TAG, "========>AccessToken received");
    // With an empty token nothing follows, and the user sees no message.
    if (!StringUtils.isEmpty(token))
    {
    	this.activity.searchPrinters(token);
    }
  }
}
