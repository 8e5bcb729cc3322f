/*
 * String-keyed configuration map with typed getters. Each getter parses the stored text on every
 * call and returns null when the key is absent. The map constructor copies every entry into the
 * map, so later changes to the source map do not show here. The helpers for game name and
 * orientation read fixed keys through the same getString path.
 */
package com.melsalia.mixsdk.model;

import java.util.HashMap;
import java.util.Map;

public class JoySDKParams {
    private Map<String, String> mConfig;

    public JoySDKParams() {
        this.mConfig = new HashMap<>();
    }

    /**
     * A null map leaves the params empty instead of failing.
     */
    public JoySDKParams(Map<String, String> map) {
        this();
        if (map != null) {
            for (String str : map.keySet())
                put(str, map.get(str));
        }
    }

    public boolean contains(String key) {
        return this.mConfig.containsKey(key);
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        // Never throws: any text other than "true" in any case, such as "yes", gives false.
        return value == null ? null : Boolean.parseBoolean(value);
    }

    public Byte getByte(String key) {
        String value = getString(key);
        // Values outside -128 to 127, such as "200", throw NumberFormatException.
        return value == null ? null : Byte.parseByte(value);
    }

    public Double getDouble(String key) {
        String value = getString(key);
        return value == null ? null : Double.parseDouble(value);
    }

    public Float getFloat(String key) {
        String value = getString(key);
        return value == null ? null : Float.parseFloat(value);
    }

    public String getGameName() {
        return getString("gameName");
    }

    public Integer getInt(String key) {
        String value = getString(key);
        // "12" gives 12; "abc" or "1.5" throw NumberFormatException, because no default is
        // applied.
        return value == null ? null : Integer.parseInt(value);
    }

    public Long getLong(String key) {
        String value = getString(key);
        return value == null ? null : Long.parseLong(value);
    }

    public Short getShort(String key) {
        String value = getString(key);
        return value == null ? null : Short.parseShort(value);
    }

    public String getString(String key) {
        // Yields null for a missing key and for a key stored with a null value alike.
        if (this.mConfig.containsKey(key))
            return this.mConfig.get(key);
        return null;
    }

    public boolean isHorizontal() {
        // True only for the value "landscape" in any letter case. A missing key gives false.
        return "landscape".equalsIgnoreCase(getString("isHorizontal"));
    }

    public void put(String key, String value) {
        this.mConfig.put(key, value);
    }

    @Override
    public String toString() {
        // One key=value line per entry, in the map's iteration order, which is unspecified.
        StringBuilder builder = new StringBuilder();
        for (String str : this.mConfig.keySet()) {
            builder.append(str);
            builder.append("=");
            builder.append(this.mConfig.get(str));
            builder.append("\n");
        }
        return builder.toString();
    }
}
