/*
 * Part of the stand-in app server (see StandInServer): one endpoint of it.
 */
package standin;

/**
 * One endpoint. The returned object is written with Gson as the reply's "data" (null gives {});
 * throwing ApiError answers with its code and message instead.
 */
public interface Api {
    Object call(Call c) throws ApiError;
}
