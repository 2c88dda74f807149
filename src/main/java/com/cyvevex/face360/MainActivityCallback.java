/*
 * When the animation it is given to reports completion, hides the panels of MainActivity.
 */
package com.cyvevex.face360;

import unnamed.AnimationCallback;

class MainActivityCallback
  implements AnimationCallback
{
  final MainActivity activity;

  MainActivityCallback(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDone()
  {
    this.activity.hidePanels();
  }
}
