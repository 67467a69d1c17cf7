/*
 * Receives the channel's initialisation result and payment results, which CKSDK forwards
 * unchanged.
 */
package com.ck.sdk.interfaces;

import com.ck.sdk.InitResult;

public interface CKSDKListener {
    void onInitResult(InitResult result);

    void onResult(int code, String msg);
}
