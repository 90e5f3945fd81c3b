/*
 * Result contract for object lists; FindObjectsHandler fills exactly one argument.
 */
package com.obbelix.me;

import java.util.List;

public abstract class ObjectListCallback {
  public abstract void onResult(List<MeObject> objects, MeError e);
}
