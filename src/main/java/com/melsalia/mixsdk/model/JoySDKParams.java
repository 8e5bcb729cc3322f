package com.melsalia.mixsdk.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JoySDKParams {
    private Map mConfig;

    public JoySDKParams() {
        this.mConfig = new HashMap();
    }

    public JoySDKParams(Map<String, String> paramMap) {
        this();
        if (paramMap != null) {
            for (String str : paramMap.keySet())
                put(str, paramMap.get(str));
        }
    }

    public boolean contains(String paramString) {
        return this.mConfig.containsKey(paramString);
    }

    public Boolean getBoolean(String paramString) {
        String value = getString(paramString);
        return value == null ? null : Boolean.valueOf(Boolean.parseBoolean(value));
    }

    public Byte getByte(String paramString) {
        String value = getString(paramString);
        return value == null ? null : Byte.valueOf(Byte.parseByte(value));
    }

    public Double getDouble(String paramString) {
        String value = getString(paramString);
        return value == null ? null : Double.valueOf(Double.parseDouble(value));
    }

    public Float getFloat(String paramString) {
        String value = getString(paramString);
        return value == null ? null : Float.valueOf(Float.parseFloat(value));
    }

    public String getGameName() {
        return getString("gameName");
    }

    public Integer getInt(String paramString) {
        String value = getString(paramString);
        return value == null ? null : Integer.parseInt(value);
    }

    public Long getLong(String paramString) {
        String value = getString(paramString);
        return value == null ? null : Long.valueOf(Long.parseLong(value));
    }

    public Short getShort(String paramString) {
        String value = getString(paramString);
        return value == null ? null : Short.valueOf(Short.parseShort(value));
    }

    public String getString(String paramString) {
        if (this.mConfig.containsKey(paramString))
            return (String) this.mConfig.get(paramString);
        return null;
    }

    public boolean isHorizontal() {
        return "landscape".equalsIgnoreCase(getString("isHorizontal"));
    }

    public void put(String paramString1, String paramString2) {
        this.mConfig.put(paramString1, paramString2);
    }

    @Override
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        for (String str : (Set<String>) this.mConfig.keySet()) {
            localStringBuilder.append(str);
            localStringBuilder.append("=");
            localStringBuilder.append((String) this.mConfig.get(str));
            localStringBuilder.append("\n");
        }
        return localStringBuilder.toString();
    }
}
