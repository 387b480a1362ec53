// A stand-in for the relocated fastjson package bjm.fastjson, not a copy of it: it hands on to
// com.alibaba.fastjson 1.x and returns the bjm.fastjson types.
package bjm.fastjson;

public abstract class JSON extends com.alibaba.fastjson.JSON {
    public static JSONObject parseObject(String text) {
        com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(text);
        return obj == null ? null : new JSONObject(obj.getInnerMap());
    }

    public static JSONArray parseArray(String text) {
        com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(text);
        return array == null ? null : new JSONArray(array);
    }
}
