// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.services.callback;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * A loopj handler that parses the JSON reply (fastjson) into T, the type argument its subclass gives
 * (Result when there is none), and hands it to onSuccess(int, T). Arguments given to the constructor
 * come back in onSuccessWithArgs. A failed request or an unreadable reply goes to onFailure(String),
 * which shows the message.
 */
public class ApiCallback<T> extends TextHttpResponseHandler {

    private final Object[] args;

    public ApiCallback(Object... args) {
        this.args = args;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        T data;
        try {
            data = JSON.parseObject(responseString, responseType());
        } catch (RuntimeException e) {
            LogUtils.log("ApiCallback", "unreadable reply: " + e);
            onFailure(e.getMessage());
            return;
        }
        onSuccessWithArgs(statusCode, data, args);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(throwable != null ? throwable.getMessage() : responseString);
    }

    public void onSuccess(int statusCode, T data) {
    }

    public void onSuccessWithArgs(int statusCode, T data, Object[] args) {
        onSuccess(statusCode, data);
    }

    public void onFailure(String message) {
        ToastUtils.showToast(message);
    }

    private Type responseType() {
        Class<?> c = getClass();
        while (c != ApiCallback.class && c.getSuperclass() != ApiCallback.class) {
            c = c.getSuperclass();
        }
        Type type = c == ApiCallback.class ? null : c.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return Result.class;
    }
}
