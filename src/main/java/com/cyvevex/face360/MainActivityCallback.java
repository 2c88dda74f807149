package com.cyvevex.face360;

import unnamed.ResultCallback;

/**
 * Hides MainActivity's panels when the result callback fires.
 */
class MainActivityCallback
  implements ResultCallback
{
  final MainActivity activity;

  MainActivityCallback(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCallback()
  {
    this.activity.hidePanels();
  }
}
