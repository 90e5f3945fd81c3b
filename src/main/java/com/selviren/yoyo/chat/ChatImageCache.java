/*
 * Loads chat bitmaps by URL through a memory cache, a disk cache and the network, in that order.
 * getBitmaps queues each URL with a file name derived from it, then takePendingBitmaps resolves
 * every queued entry. For each entry, loadBitmap checks the soft-reference map, then the file in
 * the cache folder, and otherwise downloadBitmap fetches the URL into that file and decodes it.
 * The memory map is static and shared by all instances, while the queue belongs to one instance
 * and is emptied after each call.
 */
package com.selviren.yoyo.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.selviren.yoyo.utils.AppPaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ChatImageCache {
    private static final String cacheDir = AppPaths.basePath + "chatCache/";
    private static final String CHARSET = "UTF-8";
    /**
     * Keyed by the encoded file name, not the URL. Soft references let the system reclaim bitmaps
     * under memory pressure, which leaves entries whose get() returns null.
     */
    private static final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * Maps each URL to its cache file name; insertion order is kept, and a repeated URL collapses
     * into one entry.
     */
    private final Map<String, String> pendingFiles;

    public ChatImageCache() {
        pendingFiles = new LinkedHashMap<String, String>();
        File path = new File(cacheDir);
        // The .nomedia file is created only when the folder is new; it keeps these images out of
        // the media scanner.
        if (!path.exists()) {
            path.mkdirs();
            File nomedia = new File(path.getPath() + "/" + ".nomedia");
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取bitmap map
     */
    public Map<String, Bitmap> getBitmaps(String... keys) {

        if (keys != null) {
            List<String> keyList = Arrays.asList(keys);
            for (String key : keyList) {
                if (key != null) {
                    // Slashes are stripped because Base64 output may contain them, and a slash
                    // would split the file name into folders; an encoding of ab/cd is stored as
                    // abcd.
                    pendingFiles.put(key, encodeKey(key).replace("/", ""));
                }

            }
        }
        // The result maps each URL to its bitmap. URLs that could not be loaded are left out, so
        // the map may be empty.
        return takePendingBitmaps();

    }

    private Bitmap loadBitmap(Entry<String, String> item) {
        if (item == null) {
            return null;
        }

        Bitmap bitmap;

        String url = item.getValue();
        // A key whose reference has been cleared falls through to the disk load below.
        if (bitmapCache.containsKey(url)) {
            bitmap = bitmapCache.get(url).get();    //get 返回软引用中的值
            if (bitmap != null) {
                return bitmap;
            }
        }

        bitmap = loadBitmapFile(item.getValue());

        // A missing file, an undecodable one, or a decoded bitmap of zero size is treated as
        // absent and fetched again from the URL.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
        } else {
            bitmap = downloadBitmap(item);
            if (bitmap != null) {
                bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
            }
        }


        return bitmap;
    }


    /**
     * 将图片的key值编码
     */
    private static final String encodeKey(String key) {
        String ret = "";
        if (key == null || key.isEmpty()) {
            // Empty keys get the current time in ms, so each call gives a different name.
            ret = "" + System.currentTimeMillis();
        } else {
            byte[] k = key.getBytes();
            ret = new String(Base64.encode(k, Base64.DEFAULT));
        }
        return ret;
    }


    /**
     * 获取本地文件中得图片，并加载为bitmap
     */
    private Map<String, Bitmap> takePendingBitmaps() {
        Map<String, Bitmap> result = new HashMap<String, Bitmap>();
        if (!pendingFiles.isEmpty()) {

            for (Entry<String, String> item : pendingFiles.entrySet()) {
                Bitmap bitmap = loadBitmap(item);
                if (bitmap != null)
                    result.put(item.getKey(), bitmap);
            }
            // Clearing after the loop lets the next getBitmaps call start with an empty queue.
            pendingFiles.clear();
        }

        return result;
    }

    private Bitmap loadBitmapFile(String filedir) {


        File file = new File(cacheDir + filedir);
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        return null;
    }

    /**
     * 下载图片到本地*
     */
    private Bitmap downloadBitmap(Entry<String, String> item) {
        InputStream stream = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        boolean failed = false;
        // The entry key is the URL, and its value is the cache file name.
        String url = item.getKey();
        try {
            File file = new File(cacheDir + item.getValue());
            if (file.exists()) {
                // The old file is deleted first, so a failed download leaves no earlier copy
                // behind.
                file.delete();
            }

            // 打开到指定url的连接
            stream = openUrlStream(url);
            // A connection failure returns null before any file is created.
            if (stream == null) {
                return null;
            }
            in = new BufferedInputStream(stream);
            out = new BufferedOutputStream(
                    new FileOutputStream(cacheDir + item.getValue()));

            byte[] data = new byte[512];
            int len = 0;

            // 读取数据
            while ((len = in.read(data, 0, data.length)) != -1) {
                out.write(data, 0, len);
            }
            out.flush();

        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException ine) {
            ine.printStackTrace();
            failed = true;
        } finally {
            try {
                // 关闭打开的文件;
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();

            } catch (IOException e) {
                e.printStackTrace();
            }


        }
        // On a read or write error the partial file is removed, so later lookups do not decode a
        // truncated image.
        if (failed) {
            new File(cacheDir + item.getValue()).delete();
            return null;
        }
        // The bitmap is decoded from the written file, so this call and later cache lookups both
        // see the same disk copy.
        return loadBitmapFile(item.getValue());
    }

    /**
     * 解析url得到输入流
     */
    private InputStream openUrlStream(String url) {
        if (url == null)
            return null;
        HttpURLConnection conn = null;
        InputStream is = null;

        try {
            URL imgUrl = new URL(url);
            conn = (HttpURLConnection) imgUrl.openConnection();
            // Connecting and reading each time out after 3000 ms. A timeout surfaces here as an
            // IOException and yields null.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.connect();
            is = conn.getInputStream();
            return is;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
