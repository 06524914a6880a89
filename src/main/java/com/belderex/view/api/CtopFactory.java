/*
 * Sends a CRequest and reports the outcome to a CtopInfo. In TEXT mode the request's own text JSON
 * is handed back at once with no network call. Otherwise the request's fields become parameters
 * through reflection, a GET or POST MOKHttp is built from getRequestType, and its string callback
 * is forwarded to the CtopInfo.
 */
package com.belderex.view.api;

import com.belderex.view.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @Description:工厂类，MOKHttp的封装<br/>
 * 1、传进来的Request根据定义好的参数构建相对应的MOKHttp <br/>
 * 2、根据 MOKHttp.getEnvironment() 判断是否使用text返回json  <br/>
 * 3、返回信息统一由CtopInfo的callback回调出去<br/>
 *
 */
public class CtopFactory {

    public static void run(final CRequest request, final CtopInfo callback) {
        //是否使用text返回json
        if (MOKHttp.getEnvironment() == CtopEnvironment.TEXT) {
            // The canned JSON is passed both as the data and as the funName argument.
            callback.success(request.getTextJson(), request, request.getTextJson());
        } else {
            Map<String, Object> pms = buildParams(request);
            Set<String> set = pms.keySet();
            StringBuffer params = new StringBuffer();
            MOKHttp http = null;

            // Any type other than POST, including an unknown code, is sent as GET.
            if (request.getRequestType() == CRequest.POST) {
                http = MOKHttp.post(request.getUrl());
            } else {
                http = MOKHttp.get(request.getUrl());
            }
            for (String key : set) {
                params.append(key + "=" + pms.get(key) + "\n");
                http.addParams(key, pms.get(key).toString());
            }
            LogUtil.E("url=" + request.getUrl() + "\ntype=" + request.getRequestType() + "\n" + ">>>>>>>preams<<<<<<\n" + set);

            // Success passes funName as an empty string, and errors always report code 0.
            http.excute(new IStringBack() {
                @Override
                public void success(String response) {
                    callback.success(response, request, "");
                }

                @Override
                public void error(String errorMsg) {
                    callback.error(errorMsg, 0, "");
                }

            });
        }

    }

    /**
     * Only fields declared by the request's own class are read, so inherited fields and the
     * interface's GET/POST constants are left out. serialVersionUID and names containing '$' are
     * skipped, null values are dropped, and the rest are stored as toString(). Example: fields
     * name="a", page=2, tag=null give {name="a", page="2"} in HashMap order.
     */
    private static Map<String, Object> buildParams(CRequest r) {
        Map<String, Object> pms = new HashMap<>();
        Class<? extends CRequest> rq = r.getClass();
        Field[] fs = rq.getDeclaredFields();
        if (fs != null) {
            for (int i = 0; i < fs.length; i++) {
                Field f = fs[i];
                f.setAccessible(true);
                String pmsName = f.getName();
                if (pmsName.equalsIgnoreCase("serialVersionUID") || pmsName.contains("$")) {
                    continue;
                }
                try {
                    Object value = f.get(r);
                    if (value != null) {
                        pms.put(pmsName, value.toString());
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return pms;
    }
}
