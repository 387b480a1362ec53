// A stand-in for the relocated fastjson package bjm.fastjson, not a copy of it: it hands on to
// com.alibaba.fastjson 1.x and returns the bjm.fastjson types.
package bjm.fastjson;

import java.util.Map;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
    public JSONObject() {
        super();
    }

    public JSONObject(Map<String, Object> map) {
        super(map);
    }

    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    @Override
    public JSONObject getJSONObject(String key) {
        com.alibaba.fastjson.JSONObject value = super.getJSONObject(key);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        return new JSONObject(value.getInnerMap());
    }

    @Override
    public JSONArray getJSONArray(String key) {
        com.alibaba.fastjson.JSONArray value = super.getJSONArray(key);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        return new JSONArray(value);
    }
}
