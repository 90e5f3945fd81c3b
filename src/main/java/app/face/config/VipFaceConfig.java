/*
 * Supplies the animated set of emoticons. It keeps its own static name-to-file map, separate from
 * the common set's, and is filled on first construction in the same way. The constructor switches
 * to GIF assets under face/vip/, icons of size 70, spacing 10, a 2-by-4 grid, no delete cell and
 * animation on. Because there is no delete cell, every grid cell on a page holds an emoticon.
 */
package app.face.config;

import java.util.HashMap;
import java.util.Map;

public class VipFaceConfig extends FaceConfig {
    private static HashMap<String, String> faceMap = null;
    
    public VipFaceConfig() {
        super();
        if (faceMap == null) {
            initFaceMap();
        }
        this.directory = "face/vip/";
        this.suffix = ".gif";
        this.iconSize = 70;
        this.spacing = 10;
        this.rows = 2;
        this.columns = 4;
        this.hasDelete = false;
        this.animated = true;
    }
    
    /**
     * There are 24 entries. For example, "红包" maps to face/vip/hongbao.gif. With 8 cells per page,
     * 24 names fill exactly 3 pages.
     */
    private static void initFaceMap() {
        faceMap = new HashMap<String, String>();
        faceMap.put("吃药", "chiyao");
        faceMap.put("打鼓", "dagu");
        faceMap.put("大哭", "daku");
        faceMap.put("呆呆", "daidai");
        faceMap.put("犯困", "fankun");
        faceMap.put("愤怒", "fennv");
        faceMap.put("害羞", "haixiu");
        faceMap.put("呵呵", "hehe");
        faceMap.put("嗨歌", "haige");
        faceMap.put("哼唧", "hengji");
        faceMap.put("红包", "hongbao");
        faceMap.put("可怜", "kelian");
        faceMap.put("辣条", "latiao");
        faceMap.put("么么", "meme");
        faceMap.put("色色", "sese");
        faceMap.put("生病", "shengbing");
        faceMap.put("使坏", "shihuai");
        faceMap.put("叹气", "tanqi");
        faceMap.put("哇塞", "wasai");
        faceMap.put("完美", "wanmei");
        faceMap.put("无语", "wuyu");
        faceMap.put("再见", "zaijian");
        faceMap.put("震惊", "zhenjing");
        faceMap.put("醉了", "zuile");
    }

    @Override
    public String getFileKey(String name) {
        return faceMap.get(name);
    }

    @Override
    public Map<String, String> getFaceMap() {
        return faceMap;
    }

    @Override
    public String[] getFaceNames() {
        return faceMap.keySet().toArray(new String[1]);
    }
}
