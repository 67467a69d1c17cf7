/*
 * Places an order in the background and hands the reply to the current channel. doInBackground
 * sends the first RequestBean given to execute and copies the reply's top-level JSON fields into a
 * string map. onPostExecute then passes that map, with the request given to the constructor, to
 * CKSDK.parseOrderInfo. Any network or JSON failure becomes null and is reported as CODE_PAY_FAIL.
 */
package com.ck.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

// 向CK服务器下单, 订单交给当前渠道支付
public class GetOrderHttpAsyncTask extends AsyncTask<RequestBean, Void, HashMap<String, String>> {
    private static final String TAG = "GetOrderHttpAsyncTask";
    private final RequestBean mRequest;

    public GetOrderHttpAsyncTask(Context context, RequestBean request) {
        mRequest = request;
    }

    @Override
    protected HashMap<String, String> doInBackground(RequestBean... requests) {
        try {
            // Only requests[0] is sent, but onPostExecute passes on mRequest, not this argument.
            JSONObject json = new JSONObject(requests[0].send());
            HashMap<String, String> result = new HashMap<String, String>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, json.getString(key));
            }
            return result;
        } catch (Exception e) {
            LogUtil.i(TAG, "下单失败 " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(HashMap<String, String> result) {
        if (result == null) {
            CKSDK.getInstance().onResult(CKSDK.CODE_PAY_FAIL, "获取订单失败");
        } else {
            CKSDK.getInstance().parseOrderInfo(mRequest, result);
        }
    }
}
