/*
 * Callback contract delivering either an integer count or a MeError.
 */
package com.obbelix.me;

public abstract class CountOrErrorCallback {
  public abstract void onCount(int count);

  public abstract void onError(MeError e);
}
