/*
 * Wraps one shared Gson instance. toJson and GsonString are the same serializer, and GsonToBean
 * reads one object. The list readers parse a JSON array and convert each element with the given
 * class.
 */
package com.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** json数组转为列表 */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Input that isn't a JSON array fails here: Gson's getAsJsonArray throws
        // IllegalStateException.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            // Converting each element keeps cls. A single fromJson into List would lose the
            // element type to erasure and yield Gson's own map objects.
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    /** json数组转为列表（数组元素是对象） */
    public static <T> List<T> jsontoListHasMap(String json, Class<T> cls) {
        return jsonToList(json, cls);
    }
}
