/*
 * Part of the stand-in app server (see StandInServer): an error reply.
 */
package standin;

/**
 * Ends a call with {"code":code,"msg":msg,"data":null}. The codes that several endpoints share are
 * kept here.
 */
public class ApiError extends Exception {
    /** The call needs a logged-in user. */
    public static final int NEED_LOGIN = 10001;
    /** The request can't be done: a wrong password, a bad parameter. */
    public static final int FAILED = 10002;
    /** Too few coins: the app offers the recharge. */
    public static final int NOT_ENOUGH_COIN = 30005;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
