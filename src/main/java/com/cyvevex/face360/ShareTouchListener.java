/*
 * Consumes every touch on its view by returning true, so the view's own touch handling never gets
 * them.
 */
package com.cyvevex.face360;

import android.view.MotionEvent;
import android.view.View;

class ShareTouchListener
  implements View.OnTouchListener
{
  final ShareActivity activity;

  ShareTouchListener(ShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
