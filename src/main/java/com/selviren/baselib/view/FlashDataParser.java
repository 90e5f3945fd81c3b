package com.selviren.baselib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads a frame animation exported from Flash and draws it frame by frame on a Canvas.
 * <p>
 * The animation "name" is read from assets, first flashAnims/name.flajson, then
 * flashAnims/name.flabin; its pictures are flashAnims/name/texName. The JSON form is
 * {"frameRate":24,"anims":[{"animName":..,"frameMaxNum":..,"layers":[{"frames":[item or {"isEmpty":true}]}]}]},
 * an item being {"texName","x","y","scaleX","scaleY","skewX","skewY","alpha"(0-1),
 * "color":{"r","g","b","a"}(0-255),"mark"?}. The binary form holds the same in order, little-endian:
 * frameRate and anim count (u16), per anim its name, frame count and layer count, per layer its
 * frame count, per frame an empty flag and then the item (see FlashFrameItem). x and y are pixels
 * from the view's centre; the first anim is the default one.
 */
public class FlashDataParser {

    /**
     * MARK: a frame with a mark was reached; ONELOOPEND: a loop ended and another follows;
     * STOP: the last loop ended.
     */
    public enum FlashViewEvent {
        MARK, ONELOOPEND, STOP
    }

    private static final String TAG = "FlashDataParser";
    private static final String ASSET_DIR = "flashAnims";

    /**
     * Bytes of a binary animation file, read by FlashDataReader.
     */
    byte[] data;

    private final Context context;
    private final String flashName;
    private int frameRate = 24;
    private String defaultAnimName;
    private final HashMap<String, FlashSymbolIndex> anims = new HashMap<>();
    private final HashMap<String, Bitmap> images = new HashMap<>();
    private final Matrix matrix = new Matrix();
    private final Matrix transform = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private FlashEventListener listener;

    private String playAnim;
    private int fromIndex;
    private int toIndex;
    private int loopTimes;
    private double totalTime;
    private int shownFrames;
    private int playCount;
    private float originX;
    private float originY;

    public FlashDataParser(Context context, String flashName) {
        this.context = context;
        this.flashName = flashName;
        RawFlashData raw = readAsset(flashName + ".flajson");
        if (raw == null) {
            raw = readAsset(flashName + ".flabin");
        }
        if (raw == null) {
            log("[ERROR] no animation file for " + flashName);
            return;
        }
        data = raw.data;
        try {
            if (raw.name.endsWith(".flajson")) {
                parseJson(new JSONObject(new String(data, "UTF-8")));
            } else {
                parseBinary(new FlashDataReader(this));
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    private RawFlashData readAsset(String fileName) {
        try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            RawFlashData raw = new RawFlashData();
            raw.name = fileName;
            raw.data = out.toByteArray();
            return raw;
        } catch (IOException e) {
            return null;
        }
    }

    private void parseJson(JSONObject root) throws Exception {
        frameRate = root.optInt("frameRate", frameRate);
        JSONArray animArray = root.getJSONArray("anims");
        for (int i = 0; i < animArray.length(); i++) {
            JSONObject anim = animArray.getJSONObject(i);
            FlashSymbolIndex index = newIndex(anim.getString("animName"), anim.getInt("frameMaxNum"));
            JSONArray layers = anim.getJSONArray("layers");
            for (int l = 0; l < layers.length(); l++) {
                JSONArray frames = layers.getJSONObject(l).getJSONArray("frames");
                ArrayList<FlashFrameItem> items = new ArrayList<>();
                for (int f = 0; f < frames.length(); f++) {
                    JSONObject frame = frames.getJSONObject(f);
                    items.add(frame.optBoolean("isEmpty") ? null : new FlashFrameItem(frame));
                }
                index.itemsByName.put("layer" + l, items);
            }
        }
    }

    private void parseBinary(FlashDataReader reader) {
        frameRate = reader.readUnsignedShort();
        int animCount = reader.readUnsignedShort();
        for (int i = 0; i < animCount; i++) {
            FlashSymbolIndex index = newIndex(reader.readString(), reader.readUnsignedShort());
            int layerCount = reader.readUnsignedShort();
            for (int l = 0; l < layerCount; l++) {
                int frameCount = reader.readUnsignedShort();
                ArrayList<FlashFrameItem> items = new ArrayList<>();
                for (int f = 0; f < frameCount; f++) {
                    items.add(reader.readBoolean() ? null : new FlashFrameItem(reader));
                }
                index.itemsByName.put("layer" + l, items);
            }
        }
    }

    private FlashSymbolIndex newIndex(String animName, int frameCount) {
        FlashSymbolIndex index = new FlashSymbolIndex();
        index.count = frameCount;
        index.itemsByName = new LinkedHashMap<>();
        anims.put(animName, index);
        if (defaultAnimName == null) {
            defaultAnimName = animName;
        }
        return index;
    }

    public String getDefaultAnimName() {
        return defaultAnimName;
    }

    public double getOneFrameTime() {
        return 1.0 / frameRate;
    }

    /**
     * Moves the animation on by the given time and sends the events of the frames reached.
     */
    public void increaseTotalTime(double seconds) {
        totalTime += seconds;
        advance();
    }

    public void setEventCallback(FlashEventListener listener) {
        this.listener = listener;
    }

    /**
     * Where the animation's (0, 0) lies on the canvas.
     */
    public void setOrigin(float x, float y) {
        originX = x;
        originY = y;
    }

    public void replaceBitmap(String texName, Bitmap bitmap) {
        images.put(texName, bitmap);
    }

    /**
     * Plays frames from..to of anim (to < 0: its last frame), loopTimes times (0: without end).
     * Returns false when the anim is unknown.
     */
    public boolean play(String anim, int loopTimes, int from, int to) {
        FlashSymbolIndex index = anim == null ? null : anims.get(anim);
        if (index == null) {
            log("[ERROR] no anim " + anim + " in " + flashName);
            return false;
        }
        int last = index.count - 1;
        playAnim = anim;
        this.loopTimes = loopTimes;
        fromIndex = Math.max(0, Math.min(from, last));
        toIndex = (to < 0 || to > last) ? last : Math.max(to, fromIndex);
        totalTime = 0;
        shownFrames = -1;
        playCount++;
        advance();
        return true;
    }

    public void stop() {
        playAnim = null;
    }

    public boolean isStopped() {
        return playAnim == null;
    }

    /**
     * Sends the events of the frames reached since the last call: the marks of each frame, a loop
     * end, and STOP after the last loop.
     */
    private void advance() {
        int reached = (int) (totalTime / getOneFrameTime());
        int id = playCount;
        while (playAnim != null && id == playCount && shownFrames < reached) {
            shownFrames++;
            int length = toIndex - fromIndex + 1;
            if (shownFrames > 0 && shownFrames % length == 0) {
                if (loopTimes > 0 && shownFrames / length >= loopTimes) {
                    shownFrames--;
                    playAnim = null;
                    sendEvent(FlashViewEvent.STOP, null, toIndex, null);
                    return;
                }
                sendEvent(FlashViewEvent.ONELOOPEND, null, toIndex, null);
                if (id != playCount || playAnim == null) {
                    return;
                }
            }
            int frame = fromIndex + shownFrames % length;
            for (ArrayList<FlashFrameItem> items : anims.get(playAnim).itemsByName.values()) {
                FlashFrameItem item = frame < items.size() ? items.get(frame) : null;
                if (item != null && item.mark != null && id == playCount && playAnim != null) {
                    sendEvent(FlashViewEvent.MARK, item.mark, frame, item);
                }
            }
        }
    }

    /**
     * Draws the current frame. Returns false when nothing is playing.
     */
    public boolean drawCanvas(Canvas canvas) {
        if (playAnim == null) {
            return false;
        }
        drawFrame(canvas, fromIndex + Math.max(shownFrames, 0) % (toIndex - fromIndex + 1), playAnim);
        return true;
    }

    private void sendEvent(FlashViewEvent event, String name, int frame, FlashFrameItem item) {
        if (listener != null) {
            FlashEventArgs args = new FlashEventArgs();
            args.name = name;
            args.type = frame;
            args.item = item;
            listener.onEvent(event, args);
        }
    }

    private void drawFrame(Canvas canvas, int frame, String anim) {
        for (ArrayList<FlashFrameItem> items : anims.get(anim).itemsByName.values()) {
            FlashFrameItem item = frame < items.size() ? items.get(frame) : null;
            Bitmap bitmap = item == null ? null : getImage(item.texName);
            if (bitmap == null) {
                continue;
            }
            double skewX = Math.toRadians(item.skewX);
            double skewY = Math.toRadians(item.skewY);
            matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            // Flash's skew angles: x' = a*x + c*y, y' = b*x + d*y
            transform.setValues(new float[]{(float) Math.cos(skewY) * item.scaleX, (float) -Math.sin(skewX) * item.scaleY, 0,
                    (float) Math.sin(skewY) * item.scaleX, (float) Math.cos(skewX) * item.scaleY, 0, 0, 0, 1});
            matrix.postConcat(transform);
            matrix.postTranslate(originX + item.positionX, originY + item.positionY);
            paint.setAlpha((int) (255 * Math.max(0, Math.min(1, item.alpha))));
            paint.setColorFilter(item.colorAlpha > 0 ? new PorterDuffColorFilter(Color.argb((int) item.colorAlpha,
                    (int) item.red, (int) item.green, (int) item.blue), PorterDuff.Mode.SRC_ATOP) : null);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    private Bitmap getImage(String texName) {
        if (!images.containsKey(texName)) {
            Bitmap bitmap = null;
            try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + flashName + "/" + texName)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                log("[ERROR] no picture " + texName + " for " + flashName);
            }
            images.put(texName, bitmap);
        }
        return images.get(texName);
    }

    /**
     * Directory name under the app's storage dir, created when missing; null when there is no
     * storage (the user has had its toast).
     */
    public static String getDownloadDir(Context context, String name) {
        String storageDir = CommonUtil.getStorageDir(context);
        if (storageDir == null) {
            return null;
        }
        String dir = storageDir + "/" + name;
        new File(dir).mkdirs();
        return dir;
    }

    public static void log(String msg) {
        LogUtil.info(TAG, msg);
    }

    public static void logException(Exception e) {
        LogUtil.logThrowable(TAG, e);
    }

    /**
     * Fetches animation packages into the storage dir: a ZIP is saved under the zip dir and
     * unpacked into the dir named by setDirName.
     */
    public abstract static class Downloader {

        public enum DownloadType {
            ZIP
        }

        /**
         * Dir the packages unpack into.
         */
        String name;
        private String zipDirName;

        public void setDirName(String name) {
            this.name = name;
        }

        public void setZipDirName(String zipDirName) {
            this.zipDirName = zipDirName;
        }

        /**
         * Fetches url into the file saveName (full path), reporting to listener.
         */
        public abstract void download(String url, String saveName, DownloadListener listener);

        public void download(Context context, String url, String animName, String saveName, DownloadType type,
                             DownloadListener listener) {
            String zipDir = getDownloadDir(context, zipDirName + "/" + animName);
            // With no storage, nothing is fetched.
            if (zipDir == null) {
                return;
            }
            String outFile = zipDir + "/" + saveName + ".zip";
            download(url, outFile, new DownloadCallback(this, outFile, type, context, listener));
        }

        static boolean unzip(File zipFile, String outDir) {
            byte[] buf = new byte[4096];
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File file = new File(outDir, entry.getName());
                    String rootPath = new File(outDir).getCanonicalPath();
                    String filePath = file.getCanonicalPath();
                    if (!filePath.equals(rootPath) && !filePath.startsWith(rootPath + File.separator)) {
                        throw new IOException("entry outside target dir: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                return true;
            } catch (IOException e) {
                logException(e);
                return false;
            }
        }
    }
}
