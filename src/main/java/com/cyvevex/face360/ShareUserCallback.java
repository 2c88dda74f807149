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

  ShareUserCallback(ShareSessionCallback sessoncallback, Session session)
  {
    this.sessionCallback = sessoncallback;
    this.session = session;
  }

  @Override
  public void onCompleted(GraphUser data, Response response)
  {
    // A null user clears only the loading indicator. Otherwise loading stays up for the upload
    // that follows.
    if (data != null)
    {
      // The literal 1 is Toast.LENGTH_LONG.
      Toast.makeText(this.sessionCallback.activity, R.string.login_facebook_success, 1).show();
      this.sessionCallback.activity.uploadToFacebook(this.session);
    }
    else
    {
      this.sessionCallback.activity.hideLoading();
    }
  }
}
