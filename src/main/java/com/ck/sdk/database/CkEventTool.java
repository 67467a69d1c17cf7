/*
 * Appends one row per event to the ck_event table in the app's ck_sdk.db, creating the table on
 * first use. The context comes from CKSDK, so CKSDK.init must have run first.
 */
package com.ck.sdk.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ck.sdk.CKSDK;

// 把玩家行为和支付事件存入 SDK 的数据库
public class CkEventTool {
    public static final String DB_NAME = "ck_sdk.db";

    public static void setPayStart(String paySdk, long productId, int type) {
        // Packs the three values into one comma-separated param, e.g. paySdk 101, product 1 and
        // type 1 give 101,1,1.
        setEvent("payStart", paySdk + "," + productId + "," + type);
    }

    public static void setEvent(String event, String param) {
        // Opens and closes the database for each event, so every call writes synchronously on the
        // calling thread; mode 0 is MODE_PRIVATE.
        try (SQLiteDatabase db = CKSDK.getInstance().getContext().openOrCreateDatabase(DB_NAME, 0, null)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS ck_event (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " event TEXT, param TEXT, time INTEGER)");
            ContentValues values = new ContentValues();
            values.put("event", event);
            values.put("param", param);
            // Milliseconds since the epoch, which also gives the insertion order.
            values.put("time", System.currentTimeMillis());
            db.insert("ck_event", null, values);
        }
    }
}
