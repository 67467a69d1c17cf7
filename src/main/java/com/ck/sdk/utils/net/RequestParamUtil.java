/*
 * Builds the order request that GetOrderHttpAsyncTask sends: a JSON body POSTed to CKServerUrl
 * plus /order.
 */
package com.ck.sdk.utils.net;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.RequestBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamUtil {

    // 下单请求: 用户, 商品, 支付SDK, 透传参数, 价格(分)
    public static RequestBean getPayRequesBeanV1(String userId, String productId, int paySdk, String extension, int price) {
        JSONObject params = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null userId or extension is left out
            // of the body.
            params.put("userId", userId).put("productId", productId).put("paySdk", paySdk)
                    .put("extension", extension).put("price", price);
        } catch (JSONException e) {
            // With these fixed keys and string or int values the puts do not throw, so the checked
            // exception is only rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        return new RequestBean(CKSDK.getInstance().getSDKParams().getString("CKServerUrl") + "/order", params);
    }
}
