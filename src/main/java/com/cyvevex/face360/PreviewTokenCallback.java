/*
 * On onDone, hides the loading view, then reads the access token held by the activity's
 * cloudPrintAuth and uses it to search for printers.
 */
package com.cyvevex.face360;

import unnamed.Logger;
import unnamed.AnimationCallback;
import unnamed.StringUtils;

class PreviewTokenCallback
  implements AnimationCallback
{
  final PreviewPrintActivity activity;

  PreviewTokenCallback(PreviewPrintActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDone()
  {
    this.activity.hideLoading();
    String token = this.activity.cloudPrintAuth.getAccessToken();
    Logger.logDebug(PreviewPrintActivity.TAG, "========>AccessToken received");
    // An empty token stops here without any message.
    if (!StringUtils.isEmpty(token))
      this.activity.searchPrinters(token);
  }
}
