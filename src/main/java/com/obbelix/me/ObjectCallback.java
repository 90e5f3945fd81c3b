/*
 * Result contract for one object; GetObjectHandler fills exactly one argument.
 */
package com.obbelix.me;

public abstract class ObjectCallback {
  public abstract void onResult(MeObject object, MeError e);
}
