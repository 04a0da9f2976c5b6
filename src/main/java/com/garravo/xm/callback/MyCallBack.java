/*
 * Parses each HTTP response body as JSON into a ResultBean holding a list, with the element type
 * taken from the concrete subclass; subclasses supply the rest of the Callback.
 */
package com.garravo.xm.callback;

import com.garravo.xm.AppContext;
import com.garravo.xm.bean.base.ResultBean;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

public abstract class MyCallBack<T> extends Callback<ResultBean<List<T>>> {
    @Override
    public ResultBean<List<T>> parseNetworkResponse(Response response, int id) throws Exception {
        // T is erased at run time, so the element type is read from the subclass's declaration.
        Type elementType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type tType = TypeToken.getParameterized(ResultBean.class,
                TypeToken.getParameterized(List.class, elementType).getType()).getType();
        @SuppressWarnings("unchecked")
        ResultBean<List<T>> result = AppContext.createGson().fromJson(response.body().string(), tType);
        return result;
        
    }
}
