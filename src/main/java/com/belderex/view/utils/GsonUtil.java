/*
 * Wraps Gson and org.json to turn JSON text into beans: single objects, typed collections, one
 * string field, and lists of beans built either from a top-level array or from an array stored
 * under a key. The list helpers first parse into JsonObject elements, then convert each element to
 * the target class. getListByKey chains getJsonValueByKey to pull out the array text before
 * parsing it.
 */
package com.belderex.view.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON，JAVA Bean对象之间转换
 */
public final class GsonUtil {

    private final static String LOG_JSON_ERROR = "JsonError";

    private GsonUtil() {
    }

    /**
     * 把json字符串转换为JavaBean对象
     *
     * @param data 参数json字符串
     * @param cls  自定义实体类
     */
    public static <T> T parseJSON(String data, Class<T> cls) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input and throws JsonSyntaxException for malformed
        // text.
        T parsedJSON = gson.fromJson(data, cls);
        return parsedJSON;
    }

    /**
     * 把json字符串转换为复杂JavaBean对象
     *
     * @param data json字符串
     * @param type type = new
     *             TypeToken<LinkedList<CustomClass>>() { }.getType()
     */
    public static <T> T parseJSONArray(String data, Type type) {
        Gson gson = new Gson();
        T parsedJsonArr = gson.fromJson(data, type);
        return parsedJsonArr;
    }

    /**
     * 根据key获取值
     *
     * @param data 参数 json字符串
     * @param key  需要的key
     * @return value 对应key的值
     */
    public static String getJsonValueByKey(String data, String key) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString turns non-string values into text, so an array under key comes back as its
            // JSON text, which getListByKey relies on. A missing key or bad JSON is logged and
            // yields an empty string.
            value = jsonObject.getString(key);
        } catch (JSONException e) {
            Log.e(LOG_JSON_ERROR, e.getLocalizedMessage());
        }
        return value;
    }

    /**
     * 根据json得到包含JavaBean对象的列表（不带key值）
     *
     * @param data 、params json字符串 cls 自定义实体类
     */
    public static <T> List<T> getListByJson(String data, Class<T> cls) {
        List<T> objList = new ArrayList<>();
        // Each array element must be a JSON object; a primitive element makes Gson throw.
        ArrayList<JsonObject> objArr = parseJSONArray(data,
                new TypeToken<ArrayList<JsonObject>>() {
                }.getType());
        for (JsonObject obj : objArr) {
            // Converting from the parsed JsonObject tree avoids parsing the text a second time.
            T parsedJson = new Gson().fromJson(obj, cls);
            objList.add(parsedJson);
        }
        return objList;
    }

    /**
     * 根据json,根据key值得到包含JavaBean对象的列表
     *
     * @param data 、params json字符串 cls 自定义实体类
     */
    public static <T> List<T> getListByKey(String data, String key,
                                           Class<T> cls) {
        // When the key is missing, data becomes an empty string here.
        data = getJsonValueByKey(data, key);
        List<T> objList = new ArrayList<>();
        ArrayList<JsonObject> objArr = parseJSONArray(data,
                new TypeToken<ArrayList<JsonObject>>() {
                }.getType());
        for (JsonObject obj : objArr) {
            T parsedJson = new Gson().fromJson(obj, cls);
            objList.add(parsedJson);
        }
        return objList;
    }
}
