// A stand-in for the relocated fastjson package bjm.fastjson, not a copy of it: it hands on to
// com.alibaba.fastjson 1.x and returns the bjm.fastjson types.
package bjm.fastjson;

import java.util.List;

public class JSONArray extends com.alibaba.fastjson.JSONArray {
    public JSONArray() {
        super();
    }

    public JSONArray(List<Object> list) {
        super(list);
    }

    @Override
    public JSONObject getJSONObject(int index) {
        com.alibaba.fastjson.JSONObject value = super.getJSONObject(index);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        return new JSONObject(value.getInnerMap());
    }

    @Override
    public JSONArray getJSONArray(int index) {
        com.alibaba.fastjson.JSONArray value = super.getJSONArray(index);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        return new JSONArray(value);
    }
}
