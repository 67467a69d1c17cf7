/*
 * Read-only view over the properties that CKSDK.init loaded.
 */
package com.ck.sdk;

import java.util.Properties;

public class SDKParams {
    private final Properties mProperties;

    public SDKParams(Properties properties) {
        mProperties = properties;
    }

    public String getString(String key) {
        return mProperties.getProperty(key);
    }

    public int getInt(String key) {
        // Throws NumberFormatException when the key is absent (parseInt of null) or when its value
        // is not an integer.
        return Integer.parseInt(getString(key));
    }
}
