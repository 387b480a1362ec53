// Stand-in for the friendtimes com.friendtimes.ft_fastjson.JSON, not the real library: its calls hand on
// to com.alibaba.fastjson.JSON.
package com.friendtimes.ft_fastjson;

import java.util.List;

public class JSON {
    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }

    public static com.alibaba.fastjson.JSONObject parseObject(String text) {
        return com.alibaba.fastjson.JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseArray(text, clazz);
    }
}
