/*
 * Supplies the standard set of emoticons. Its static map, from display name to file key, is shared
 * by every instance and is filled by the constructor while it is still null. The constructor then
 * overwrites the base class defaults: static PNG icons of size 30, shown in a 3-row by 7-column
 * grid that keeps a delete cell. FaceConfig.getPath joins the directory, the file key and the
 * suffix into an asset path.
 */
package app.face.config;

import java.util.HashMap;
import java.util.Map;

public class CommonFaceConfig extends FaceConfig {
    /**
     * This map is shared across all instances and stays null until the first constructor call, so
     * getFileKey, getFaceMap and getFaceNames rely on a constructor having run.
     */
    private static HashMap<String, String> faceMap = null;
    
    public CommonFaceConfig() {
        super();
        // The map is built only once, and later instances reuse it.
        if (faceMap == null) {
            initFaceMap();
        }
        this.directory = "face/common/";
        this.suffix = ".png";
        this.iconSize = 30;
        this.rows = 3;
        this.columns = 7;
        this.hasDelete = true;
    }
    
    /**
     * Each key is the name a user picks, and each value is a file base name under face/common/.
     * For example, "微笑" resolves through getPath to face/common/weixiao.png. The map holds 50
     * entries.
     */
    private static void initFaceMap() {
        faceMap = new HashMap<String, String>();
        faceMap.put("闭嘴", "bizui");
        faceMap.put("奋斗", "fendou");
        faceMap.put("酷", "ku");
        faceMap.put("快哭了", "kuaikule");
        faceMap.put("色", "se");
        faceMap.put("咒骂", "zhouma");
        faceMap.put("流泪", "liulei");
        faceMap.put("饥饿", "jie");
        faceMap.put("敲打", "qiaoda");
        faceMap.put("擦汗", "cahan");
        faceMap.put("流汗", "liuhan");
        faceMap.put("抠鼻子", "koubizi");
        faceMap.put("白眼", "baiyan");
        faceMap.put("嘘", "xu");
        faceMap.put("哈欠", "haqian");
        faceMap.put("微笑", "weixiao");
        faceMap.put("抓狂", "zhuakuang");
        faceMap.put("憨笑", "hanxiao");
        faceMap.put("鼓掌", "guzhang");
        faceMap.put("呕吐", "outu");
        faceMap.put("惊讶", "jingya");
        faceMap.put("傲慢", "aoman");
        faceMap.put("害羞", "haixiu");
        faceMap.put("尴尬", "ganga");
        faceMap.put("委屈", "weiqu");
        faceMap.put("偷笑", "touxiao");
        faceMap.put("发怒", "fanu");
        faceMap.put("可爱", "keai");
        faceMap.put("再见", "zaijian");
        faceMap.put("撇嘴", "piezui");
        faceMap.put("龇牙", "ciya");
        faceMap.put("惊恐", "jingkong");
        faceMap.put("睡", "shui");
        faceMap.put("难过", "nanguo");
        faceMap.put("鄙视", "bishi");
        faceMap.put("得意", "deyi");
        faceMap.put("调皮", "tiaopi");
        faceMap.put("冷汗", "lenghan");
        faceMap.put("晕", "yun");
        faceMap.put("大哭", "daku");
        faceMap.put("疑问", "yiwen");
        faceMap.put("衰", "shuai");
        faceMap.put("困", "kun");
        faceMap.put("发呆", "fadai");
        faceMap.put("坏笑", "huaixiao");
        faceMap.put("大兵", "dabing");
        faceMap.put("猪头", "zhutou");
        faceMap.put("赞", "zan");
        faceMap.put("糗大了", "qiudale");
        faceMap.put("骷髅", "kulou");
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
        // The names come out in HashMap iteration order, not insertion order, and FacePagerAdapter
        // pages them in that order.
        return faceMap.keySet().toArray(new String[1]);
    }
}
