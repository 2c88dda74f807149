/*
 * Handles the profile request made by ShareSessionCallback: a returned user leads to a success
 * toast and the Facebook upload with the same session, while a null user hides the loading view.
 */
package com.cyvevex.face360;

import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

class ShareUserCallback
  implements Request.GraphUserCallback
{
  private final Session session;
  final ShareSessionCallback sessionCallback;

  ShareUserCallback(ShareSessionCallback sessionCallback, Session session)
  {
    this.sessionCallback = sessionCallback;
    this.session = session;
  }

  @Override
  public void onCompleted(GraphUser user, Response response)
  {
    if (user != null)
    {
      Toast.makeText(this.sessionCallback.activity, R.string.login_facebook_success, Toast.LENGTH_LONG).show();
      // The loading view is not hidden on this branch.
      this.sessionCallback.activity.uploadToFacebook(this.session);
    }
    else
    {
      this.sessionCallback.activity.hideLoading();
    }
  }
}
