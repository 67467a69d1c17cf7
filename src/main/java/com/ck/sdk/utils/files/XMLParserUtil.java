/*
 * Reads ck_pay_goods.xml from the assets with a pull parser. It keeps each good element whose
 * channel attribute equals the requested channel, copying all of that element's attributes into a
 * map keyed by attribute name. The result maps each good's productId attribute to its map. A read
 * or parse failure is only logged, and whatever was collected so far is returned, so a missing
 * file or <goods/> gives an empty map.
 */
package com.ck.sdk.utils.files;

import android.util.Xml;

import com.ck.sdk.CKSDK;
import com.ck.sdk.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

// 读取 assets 中的计费点配置
public class XMLParserUtil {
    public static final String PAYCODE = "payCode";
    private static final String GOODS_FILE = "ck_pay_goods.xml";

    // 返回渠道的计费点: 商品ID -> 该商品的属性
    public static HashMap<String, HashMap<String, String>> loadCKPayGoods(String channel) {
        HashMap<String, HashMap<String, String>> goods = new HashMap<String, HashMap<String, String>>();
        try (InputStream in = CKSDK.getInstance().getContext().getAssets().open(GOODS_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "good".equals(parser.getName())
                        && channel.equals(parser.getAttributeValue(null, "channel"))) {
                    HashMap<String, String> good = new HashMap<String, String>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        good.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    // A later good with the same productId replaces the earlier one, and a good
                    // without productId is stored under the null key.
                    goods.put(good.get("productId"), good);
                }
            }
        } catch (Exception e) {
            LogUtil.i("XMLParserUtil", "读取计费点失败 " + e);
        }
        return goods;
    }
}
