/*
 * Part of the stand-in app server (see StandInServer): log-in (by name, phone or a third-party
 * token), register, reset a password, the must-bind phone, and the logged-in user's info. A code
 * "sent" by SMS or mail is printed to the log and kept in State.codes; only that code is accepted.
 * Also WeChat's own exchange of a sign-in code for a token (sns/oauth2/access_token), which can't
 * be had, for the app's WECHAT_URL.
 */
package standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class AccountApi {
    private static final Random RANDOM = new Random();

    public static void register(StandInServer s) {
        s.route("passport/login", AccountApi::login);
        s.route("passport/third-oauth", AccountApi::thirdOauth);
        s.rawRoute("sns/oauth2/access_token", AccountApi::wechatToken);
        s.route("passport/cron-info", AccountApi::cronInfo);
        s.route("passport/send-mobile-code", AccountApi::sendMobileCode);
        s.route("passport/do-register", AccountApi::doRegister);
        s.route("passport/edit-password-mobile", AccountApi::editPasswordMobile);
        s.route("passport/send-email-code", AccountApi::sendEmailCode);
        s.route("passport/edit-password-email", AccountApi::editPasswordEmail);
        s.route("user/send-validated-mobile-code", AccountApi::sendValidatedMobileCode);
        s.route("user/bind-validated-mobile", AccountApi::bindValidatedMobile);
    }

    /** Checks the password of the user named by username (type "username") or by mobile (type "mobile"). */
    static Object login(Call c) throws ApiError {
        State.User user = "mobile".equals(c.param("type"))
                ? c.state().userByMobile(c.param("username"))
                : c.state().userByName(c.param("username"));
        if (user == null || !user.password.equals(c.param("password"))) {
            throw new ApiError(ApiError.FAILED, "用户名或密码错误");
        }
        user.deviceToken = c.param("deviceToken");
        c.login(user.uid);
        return loginRecord(c);
    }

    /**
     * Logs in with the openid and token that QQ (thirdQq), WeChat (thirdWx) or Weibo (thirdWb)
     * handed the app; an openid seen first gets a new account, under the name "type:openid".
     */
    static Object thirdOauth(Call c) throws ApiError {
        String type = c.param("type");
        if (!type.matches("third(Qq|Wx|Wb)") || c.param("openid").isEmpty() || c.param("access_token").isEmpty()) {
            throw new ApiError(ApiError.FAILED, "授权失败");
        }
        State.User user = c.state().userByName(type + ":" + c.param("openid"));
        if (user == null) {
            user = newUser(c.state(), type + ":" + c.param("openid"), "");
            user.alias = c.param("alias").isEmpty() ? "游客" + user.uid : c.param("alias");
            user.avatar = c.param("avatar");
        }
        user.deviceToken = c.param("deviceToken");
        c.login(user.uid);
        return loginRecord(c);
    }

    /**
     * Trades a code that the WeChat stand-in (stubs/sdk) issued, 32 hex digits and the first 8 of
     * their SHA-256, for an access token and openid derived from it.
     */
    static Object wechatToken(Call c) throws ApiError {
        String code = c.param("code");
        if (!code.matches("[0-9a-f]{40}") || !sha256(code.substring(0, 32)).startsWith(code.substring(32))) {
            throw new ApiError(400, "invalid code");
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", sha256("access_token:" + code));
        token.addProperty("openid", sha256("openid:" + code).substring(0, 28));
        return token;
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object cronInfo(Call c) throws ApiError {
        c.requireUser();
        return loginRecord(c);
    }

    /** type 1: a code to register the number (error 30011 when it is taken); type 2: to reset its password (30002 when unknown). */
    static Object sendMobileCode(Call c) throws ApiError {
        State.User user = c.state().userByMobile(c.param("mobile"));
        if ("1".equals(c.param("type")) && user != null) {
            throw new ApiError(30011, "该手机号已注册");
        }
        if ("2".equals(c.param("type")) && user == null) {
            throw new ApiError(30002, "该手机号不存在");
        }
        return sendCode(c, mobile(c.param("mobile")));
    }

    /** Registers the phone number as a new user (name and phone) and logs it in. */
    static Object doRegister(Call c) throws ApiError {
        String mobile = mobile(c.param("username"));
        if (c.state().userByMobile(mobile) != null || c.state().userByName(mobile) != null) {
            throw new ApiError(30011, "该手机号已注册");
        }
        if (!c.param("password").equals(c.param("repassword"))) {
            throw new ApiError(ApiError.FAILED, "两次密码不一致");
        }
        String password = password(c);
        checkCode(c, mobile);
        State.User user = newUser(c.state(), mobile, password);
        user.mobile = mobile;
        user.alias = "游客" + user.uid;
        c.login(user.uid);
        return loginRecord(c);
    }

    static Object editPasswordMobile(Call c) throws ApiError {
        State.User user = c.state().userByMobile(c.param("mobile"));
        if (user == null) {
            throw new ApiError(30002, "该手机号不存在");
        }
        String password = password(c);
        checkCode(c, user.mobile);
        user.password = password;
        return null;
    }

    static Object sendEmailCode(Call c) throws ApiError {
        return sendCode(c, userByEmail(c).email);
    }

    static Object editPasswordEmail(Call c) throws ApiError {
        State.User user = userByEmail(c);
        String password = password(c);
        checkCode(c, user.email);
        user.password = password;
        return null;
    }

    /** A code to the phone that the logged-in user must bind; a number bound to someone else is refused. */
    static Object sendValidatedMobileCode(Call c) throws ApiError {
        State.User me = c.requireUser();
        State.User owner = c.state().userByMobile(c.param("mobile"));
        if (owner != null && owner != me) {
            throw new ApiError(ApiError.FAILED, "该手机号已被绑定");
        }
        return sendCode(c, mobile(c.param("mobile")));
    }

    static Object bindValidatedMobile(Call c) throws ApiError {
        State.User me = c.requireUser();
        String mobile = mobile(c.param("mobile"));
        State.User owner = c.state().userByMobile(mobile);
        if (owner != null && owner != me) {
            throw new ApiError(ApiError.FAILED, "该手机号已被绑定");
        }
        checkCode(c, mobile);
        me.mobile = mobile;
        return null;
    }

    /** LoginServerRecord: the logged-in user's own info. */
    static JsonObject loginRecord(Call c) {
        JsonObject reply = new JsonObject();
        reply.add("user", c.state().userInfo(c.uid(), c.cid()));
        return reply;
    }

    private static String mobile(String number) throws ApiError {
        if (!number.matches("0?1[0-9]{10}")) {
            throw new ApiError(ApiError.FAILED, "请输入正确的手机号");
        }
        return number;
    }

    private static String password(Call c) throws ApiError {
        String password = c.param("password");
        if (password.length() < 6 || password.length() > 16 || password.contains(" ")) {
            throw new ApiError(ApiError.FAILED, "密码长度应在6-16位");
        }
        return password;
    }

    private static State.User userByEmail(Call c) throws ApiError {
        for (State.User user : c.state().users) {
            if (!user.email.isEmpty() && user.email.equalsIgnoreCase(c.param("email"))) {
                return user;
            }
        }
        throw new ApiError(ApiError.FAILED, "该邮箱未绑定账号");
    }

    /** "Sends" a new code: it goes to the log and replaces the address's earlier one. */
    private static Object sendCode(Call c, String address) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        c.state().codes.put(address, code);
        System.out.println("stand-in app server: code " + code + " sent to " + address);
        return null;
    }

    /** The code must be the last one sent to the address; it is used up. */
    private static void checkCode(Call c, String address) throws ApiError {
        if (c.param("code").isEmpty() || !c.param("code").equals(c.state().codes.get(address))) {
            throw new ApiError(ApiError.FAILED, "验证码错误");
        }
        c.state().codes.remove(address);
    }

    private static State.User newUser(State state, String username, String password) {
        long uid = 30000;
        for (State.User user : state.users) {
            uid = Math.max(uid, Long.parseLong(user.uid));
        }
        State.User user = new State.User();
        user.uid = String.valueOf(uid + 1);
        user.niceId = user.uid;
        user.username = username;
        user.password = password;
        state.users.add(user);
        return user;
    }
}
