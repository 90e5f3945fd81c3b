/*
 * LoginHandler and LoginCurrentUserHandler report the user or a MeError here.
 */
package com.obbelix.me;

public abstract class UserCallback {
  public abstract void onSuccess(MeUser user);
  public abstract void onError(MeError e);
}
