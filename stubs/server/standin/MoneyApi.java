/*
 * Part of the stand-in app server (see StandInServer): recharge orders, the friend check, the bean
 * exchange and the exchange and login passwords.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Keeps its data in the seed's "money" key: the singers' exchange passwords by uid, and the
 * recharge orders by id. An order is paid only when test code marks it so (order(...) "paid"
 * true), standing in for the payment provider's notice; pay/check then gives its coins once.
 */
public class MoneyApi {
    /** Coins for one yuan. */
    static final int COINS_PER_YUAN = 100;

    public static void register(StandInServer s) {
        s.route("user/user-exist", MoneyApi::userExist);
        s.route("pay/begin", MoneyApi::payBegin);
        s.route("pay/check", MoneyApi::payCheck);
        s.route("user/exchange", MoneyApi::exchange);
        s.route("user/exchange-pass", MoneyApi::exchangePass);
        s.route("user/change-pass", MoneyApi::changePass);
    }

    /** UserRecord of the user with that uid. */
    static Object userExist(Call c) throws ApiError {
        return c.state().userRecord(existing(c, c.param("uid")).uid);
    }

    /** The user with that uid, or the call fails. */
    static State.User existing(Call c, String uid) throws ApiError {
        State.User user = c.state().user(uid);
        if (user == null) {
            throw new ApiError(ApiError.FAILED, "用户不存在");
        }
        return user;
    }

    /**
     * Opens an order of rechargeMoney yuan for the logged-in user (rechargeType 1) or for the uid
     * friendNumber (2), to be paid through AliPay (rechargePay 2) or WeChat Pay (3). RechargeInfoActRecord:
     * "data" is the order as JSON text, in the form the pay channel takes.
     */
    static Object payBegin(Call c) throws ApiError {
        State.User payer = c.requireUser();
        String to = "2".equals(c.param("rechargeType")) ? existing(c, c.param("friendNumber")).uid : payer.uid;
        int money = c.intParam("rechargeMoney");
        String pay = c.param("rechargePay");
        if (money <= 0 || !("2".equals(pay) || "3".equals(pay))) {
            throw new ApiError(ApiError.FAILED, "订单参数错误");
        }
        String id = String.valueOf(orders(c).size() + 1);
        String sign = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("uid", to);
        order.addProperty("coin", (long) money * COINS_PER_YUAN);
        order.addProperty("paid", false);
        order.addProperty("credited", false);
        orders(c).add(id, order);

        JsonObject data = new JsonObject();
        data.addProperty("type", pay);
        data.addProperty("id", id);
        data.addProperty("sign", sign);
        if ("3".equals(pay)) {
            data.addProperty("appid", "wx-stand-in");
            data.addProperty("prepay_id", "prepay" + id);
            data.addProperty("nonce_str", sign.substring(0, 16));
            data.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("coin", String.valueOf(payer.coin));
        reply.addProperty("data", data.toString());
        return reply;
    }

    /** Gives a paid order's coins to its user, once; an unpaid order fails. */
    static Object payCheck(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonObject order = order(c.state(), c.param("id"));
        if (order == null || !order.get("paid").getAsBoolean()) {
            throw new ApiError(ApiError.FAILED, "订单未支付");
        }
        if (!order.get("credited").getAsBoolean()) {
            order.addProperty("credited", true);
            c.state().user(order.get("uid").getAsString()).coin += order.get("coin").getAsLong();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("coin", String.valueOf(user.coin));
        return reply;
    }

    /** The recharge order with that id, or null. */
    public static JsonObject order(State state, String id) {
        JsonObject orders = state.seed.getAsJsonObject("money").getAsJsonObject("orders");
        return orders.has(id) ? orders.getAsJsonObject(id) : null;
    }

    private static JsonObject orders(Call c) {
        return c.state().seed.getAsJsonObject("money").getAsJsonObject("orders");
    }

    private static JsonObject exchangePasswords(Call c) {
        return c.state().seed.getAsJsonObject("money").getAsJsonObject("exchangePasswords");
    }

    private static String exchangePassword(Call c, String uid) {
        return exchangePasswords(c).has(uid) ? exchangePasswords(c).get(uid).getAsString() : "";
    }

    /** Turns bean beans into as many coins; a singer gives his exchange password (pwd). UserInfoServerRecord. */
    static Object exchange(Call c) throws ApiError {
        State.User user = c.requireUser();
        int bean = c.intParam("bean");
        if (user.isSinger == 1 && !exchangePassword(c, user.uid).equals(c.param("pwd"))) {
            throw new ApiError(ApiError.FAILED, "兑换密码错误");
        }
        if (bean <= 0 || bean > user.bean) {
            throw new ApiError(ApiError.FAILED, "悠豆不足");
        }
        user.bean -= bean;
        user.coin += bean;
        return c.state().userInfo(user.uid, c.cid());
    }

    static Object exchangePass(Call c) throws ApiError {
        State.User user = c.requireUser();
        String password = checkNewPassword(c, exchangePassword(c, user.uid));
        exchangePasswords(c).addProperty(user.uid, password);
        return null;
    }

    static Object changePass(Call c) throws ApiError {
        State.User user = c.requireUser();
        user.password = checkNewPassword(c, user.password);
        return null;
    }

    /** newPassword, when oldPassword is the current one and reNewPassword repeats it. */
    private static String checkNewPassword(Call c, String current) throws ApiError {
        String password = c.param("newPassword");
        if (current.isEmpty() || !current.equals(c.param("oldPassword"))) {
            throw new ApiError(ApiError.FAILED, "原密码错误");
        }
        if (password.isEmpty() || !password.equals(c.param("reNewPassword"))) {
            throw new ApiError(ApiError.FAILED, "两次密码输入的不一致");
        }
        return password;
    }
}
