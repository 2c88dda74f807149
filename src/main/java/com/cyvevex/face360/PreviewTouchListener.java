/*
 * Consumes every touch on the view it is attached to by returning true, so that view's own touch
 * handling never receives those events.
 */
package com.cyvevex.face360;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener
  implements View.OnTouchListener
{
  final PreviewImageActivity activity;

  PreviewTouchListener(PreviewImageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
