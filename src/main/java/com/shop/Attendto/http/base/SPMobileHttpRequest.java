package com.shop.Attendto.http.base;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.shop.Attendto.common.SPMobileConstants;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.model.person.SPUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Sends a request to the shop server and unwraps its answer, {"status":1,"msg":"...","result":...}:
 * status 1 hands the result to the success listener, any other status the message to the failure
 * listener. Every request carries the logged-in user's id and token.
 */
public class SPMobileHttpRequest {

    public static final int STATUS_OK = 1;
    /** The server's status when a call needs a login that is missing or has run out. */
    public static final int STATUS_NOT_LOGIN = -100;

    /**
     * One client is shared by all requests.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Posts params to path under the server address. The result is turned into modelClass: an
     * object into one model, an array into an ArrayList of models; with no class, or a plain
     * value, the result is handed on as it came.
     */
    public static void post(String path, RequestParams params, final Class<?> modelClass,
                            final SPSuccessListener successListener, final SPFailureListener failureListener) {
        // Callers may pass null params.
        if (params == null) {
            params = new RequestParams();
        }
        // user_id and token are added only when someone is logged in. They replace any values
        // under those keys in params.
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        if (user != null) {
            params.put("user_id", user.getUserID());
            params.put("token", user.getToken());
        }
        client.post(SPMobileConstants.BASE_HOST + path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String text) {
                int status;
                String msg;
                Object result;
                try {
                    JSONObject answer = new JSONObject(text);
                    status = answer.getInt("status");
                    msg = answer.optString("msg");
                    result = parse(answer.opt("result"), modelClass);
                } catch (Exception e) {
                    // A body that is not JSON, lacks "status" or cannot fill the model fails with
                    // -1, and the success listener is not called.
                    failureListener.onFailure("数据解析错误", -1);
                    return;
                }
                // Only status 1 counts as success. Every other status, STATUS_NOT_LOGIN included,
                // goes to the failure listener.
                if (status == STATUS_OK) {
                    successListener.onResponse(msg, result);
                } else {
                    failureListener.onFailure(msg, status);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String text, Throwable throwable) {
                // Here errorCode is the HTTP status code, not a server status, so it never
                // triggers the login redirect.
                failureListener.onFailure("网络异常, 请稍后再试", statusCode);
            }
        });
    }

    private static Object parse(Object result, Class<?> modelClass) throws Exception {
        // A missing result and a JSON null both give a null result.
        if (result == null || result == JSONObject.NULL) {
            return null;
        }
        if (modelClass == null) {
            return result;
        }
        if (result instanceof JSONArray) {
            JSONArray array = (JSONArray) result;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each element is parsed the same way, so an array of arrays becomes a list of
                // lists.
                list.add(parse(array.get(i), modelClass));
            }
            return list;
        }
        if (result instanceof JSONObject) {
            return toModel((JSONObject) result, modelClass);
        }
        // Strings, numbers and booleans come back unchanged even when a model class is given.
        return result;
    }

    /**
     * Fills a new modelClass from a JSON object: a key names the field that it spells without its
     * underscores and case, so "goods_name" fills goodsName.
     */
    public static <T> T toModel(JSONObject json, Class<T> modelClass) throws Exception {
        // modelClass needs an accessible no-argument constructor, or newInstance throws and the
        // request fails with a parse error.
        T model = modelClass.newInstance();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Field field = findField(modelClass, key.replace("_", ""));
            // Keys with no matching field, and null values, are skipped. The field keeps its
            // default.
            if (field == null || json.isNull(key)) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == String.class) {
                // org.json converts where it can: a number fills a String field as text, and a
                // numeric string like "12" fills an int.
                field.set(model, json.getString(key));
            } else if (type == int.class || type == Integer.class) {
                field.set(model, json.getInt(key));
            } else if (type == long.class || type == Long.class) {
                field.set(model, json.getLong(key));
            } else if (type == double.class || type == Double.class) {
                field.set(model, json.getDouble(key));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(model, json.getBoolean(key));
            } else if (type == List.class) {
                // A list of models or of plain values, by the field's element type.
                Type element = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                // The element type must be a plain class. For a raw List, or an element type that
                // is itself generic, the casts throw and the whole answer fails to parse.
                field.set(model, parse(json.getJSONArray(key), (Class<?>) element));
            } else if (type == JSONObject.class) {
                field.set(model, json.getJSONObject(key));
            } else if (json.get(key) instanceof JSONObject) {
                field.set(model, toModel(json.getJSONObject(key), type));
            }
        }
        return model;
    }

    private static Field findField(Class<?> modelClass, String name) {
        // The class's own fields are searched before those of its superclasses. The first field
        // whose name matches ignoring case wins.
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(name)) {
                    return field;
                }
            }
        }
        return null;
    }
}
