/*
 * Facebook session status callback: once the session is open it shows the loading view and
 * requests the user profile, handing the result to ShareUserCallback.
 */
package com.cyvevex.face360;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

class ShareSessionCallback
  implements Session.StatusCallback
{
  final ShareActivity activity;

  ShareSessionCallback(ShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void call(Session session, SessionState state, Exception exception)
  {
    // Other states and the exception argument are ignored.
    if (session.isOpened())
    {
      this.activity.showLoading();
      Request.executeMeRequestAsync(session, new ShareUserCallback(this, session));
    }
  }
}
