/*
 * Collects playback details for one player session and sends them as a single log line. Setters
 * fill the per-session fields, toLogString joins all 22 values with "||" in a fixed order, and
 * submitLog hands the object to a PlayerLogTask on its own background thread. Platform, OS version
 * and device model are static, read once when the class loads and shared by every instance.
 */
package app.server;

import android.os.Build;
import android.text.TextUtils;

import com.selviren.baselib.utils.CommonUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayerLogData {

    //平台
    static private String platformType = "A";
    //系统版本
    static private String osVersion = Build.VERSION.RELEASE;
    //设备名
    static private String deviceModel = Build.MODEL;
    /**
     * Unset string fields keep "-1" (extraInfo keeps an empty string), so each slot is still
     * present in the log line.
     */
    private String playerType = "3";
    private String deviceId = "-1";
    private String appVersion = CommonUtil.versionName;
    private String sdkVersion = "ksy_1.6.0";
    private String roomId = "-1";
    private String streamUrl = "-1";
    private String userId = "-1";
    private String extraInfo = "";
    private int decodeType = 2;
    private int renderType = 5;
    private int bufferType = 2;

    private String cdnHost = "-1";
    /**
     * Numeric fields start at -1 to mark unset, except loadDuration, which starts at 0.
     */
    private long startTime = -1;
    private int bitrate = -1;
    private int frameRate = -1;
    private int errorCode = -1;
    private long loadDuration = 0;
    private float speed = -1;
    private long bufferDuration = -1;


    /**
     * Creates a fresh single-thread executor for each call; shutdown() right after execute() still
     * lets the queued task run, and then the thread ends. The method returns at once, before the
     * upload happens.
     */
    public static void submitLog(PlayerLogData videoPlayerData) {
        ExecutorService es = Executors.newSingleThreadExecutor();
        es.execute(new PlayerLogTask(videoPlayerData));
        es.shutdown();

    }

    /**
     * Values appear in field order, e.g. a log built only from defaults ends
     * "...||-1||0||-1.0||-1", with the float speed printing as "-1.0".
     */
    final String toLogString() {
        String contentLog = platformType +
                "||" + osVersion +
                "||" + deviceModel +
                "||" + playerType +
                "||" + deviceId +
                "||" + appVersion +
                "||" + sdkVersion +
                "||" + roomId +
                "||" + streamUrl +
                "||" + userId +
                "||" + extraInfo +
                "||" + decodeType +
                "||" + renderType +
                "||" + bufferType +
                "||" + cdnHost +
                "||" + startTime +
                "||" + bitrate +
                "||" + frameRate +
                "||" + errorCode +
                "||" + loadDuration +
                "||" + speed +
                "||" + bufferDuration;
        return contentLog;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public void setStartTime(long l) {
        this.startTime = l;
    }

    /**
     * Ignores null, empty and the literal "UNKNOWN", leaving the previous value, which is
     * initially "-1".
     */
    public void setDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            if (!deviceId.equals("UNKNOWN")) {
                this.deviceId = deviceId;
            }
        }
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setBufferDuration(long l) {
        this.bufferDuration = l;
    }

    /**
     * Prefixes "ksy_" to the given version, e.g. "2.0" becomes "ksy_2.0"; null or empty keeps the
     * current value.
     */
    public void setSdkVersion(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            this.sdkVersion = "ksy_" + deviceId;
        }
    }

    public void setBufferType(int bufferType) {
        this.bufferType = bufferType;
    }

    /**
     * Unlike roomId and userId, streamUrl and extraInfo are stored as given, null included, and a
     * null then prints as "null".
     */
    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }


    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRoomId(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            this.roomId = roomId;
        }
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * The int argument is widened into the long field.
     */
    public void setLoadDuration(int loadDuration) {
        this.loadDuration = loadDuration;
    }

    public void setCdnHost(String cdnHost) {
        if (!TextUtils.isEmpty(cdnHost)) {
            this.cdnHost = cdnHost;
        }
    }
}
