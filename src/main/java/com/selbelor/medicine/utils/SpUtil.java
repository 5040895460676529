/*
 * Wraps one SharedPreferences file named "medicine" for string, int, boolean and Serializable
 * object values, and logs each put and get. getInstance lazily creates one instance from MyApp's
 * context. The constructor writes the preferences into a static field, so any later new SpUtil
 * replaces it for every instance. Objects are serialized with ObjectOutputStream, hex-encoded by
 * bytesToHexString and stored as strings; getObject reverses this with StringToBytes and
 * ObjectInputStream. Every setter uses apply except putObject, which uses commit.
 */
package com.selbelor.medicine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selbelor.medicine.application.MyApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SpUtil {
    private Object object;
    private static SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor = null;
    private static String name = "medicine";//本地缓存存储名字，便于区别

    private static SpUtil instance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil(MyApp.getContext());
        }
        return instance;
    }

    public SpUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One Editor is reused for every write. Each write method finishes with apply or commit,
        // which flushes its pending change.
        editor = sharedPreferences.edit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        LogUtil.d("存入数据key = " + key + "、value = " + value);
        editor.apply();
    }

    public String getString(String key) {
        // A missing key returns "".
        String value = sharedPreferences.getString(key, "");
        LogUtil.d("取出数据key = " + key + "、value = " + value);
        return value;
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        LogUtil.d("存入数据key = " + key + "、value = " + value);
        editor.apply();
    }

    public Integer getInt(String key) {
        // A missing key returns -1, which cannot be told apart from a stored -1.
        int value = sharedPreferences.getInt(key, -1);
        LogUtil.d("取出数据key = " + key + "、value = " + value);
        return value;
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        LogUtil.d("存入数据key = " + key + "、value = " + value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        // A missing key returns false.
        boolean value = sharedPreferences.getBoolean(key,false);
        LogUtil.d("取出数据key = " + key + "、value = " + value);
        return value;
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // clear marks every key in the file for removal, and apply writes that out.
        editor.clear();
        editor.apply();
    }

    /*判断是否存在该key信息*/
    public boolean existKey(String key) {
        return sharedPreferences.contains(key);
    }

    /*  删除指定key*/
    public void deleteData(String key) {
        editor.remove(key);
        editor.apply();
    }

    //清除用户信息
    public void resetUserInfo(){
        // Removes both keys; each deleteData call applies on its own.
        deleteData("userInfo");
        deleteData("token");
    }

    /*object缓存方式*/
    public void putObject(String key, Object value) {
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // value must be Serializable; otherwise writeObject throws, and the stored value is kept.
        try {
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value); // 将对象写入字节流
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // 将字节流编码成十六进制字符串
        String objectVal = bytesToHexString(baos.toByteArray());
        // 将十六进制字符串存入
        editor.putString(key, objectVal);
        LogUtil.d("存入数据key = " + key + "、value = " + value);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    /**
     * Each byte becomes two uppercase hex digits: byte -1 masks to 255, giving "FF", and byte 10
     * gives "a", padded and uppercased to "0A". Null input gives null and empty input gives "".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(src.length);
        String tmp;
        for (int i = 0; i < src.length; i++) {
            tmp = Integer.toHexString(src[i] & 0xff);// 注意&0xff, 意义在于：防止高位变化导致错误
            if (tmp.length() < 2) {
                sb.append(0);
            }
            sb.append(tmp.toUpperCase());
        }
        return sb.toString();
    }

    public Object getObject(String key) {
        if (sharedPreferences.contains(key)) {
            Object object = null;
            // An empty stored string yields null without any decoding.
            String objectVal = sharedPreferences.getString(key, "");
            LogUtil.d("取出数据" + objectVal);
            if (TextUtils.isEmpty(objectVal)) {
                return null;
            }
            byte[] buffer = StringToBytes(objectVal);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                // Any failure during reading is caught and only printed, and null is returned.
                object = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }
        return null;
    }


    /**
     * Turns pairs of hex digits back into bytes after uppercasing and trimming. An odd length or
     * any character outside 0-9 and A-F returns null. For example, "0a" becomes "0A", giving high
     * 0 and low 10, so byte 10.
     */
    public static byte[] StringToBytes(String src) {
        String result = src.toUpperCase().trim();
        if (result.length() % 2 != 0) {
            return null;
        }
        byte[] d = new byte[result.length() / 2];
        for (int i = 0; i < result.length(); i++) {
            int c = result.charAt(i);
            if (c >= 0x30 && c <= 0x39) {
                c -= 0x30;
            } else if (c >= 0x41 && c <= 0x46) {
                // 'A' (0x41) minus 0x37 gives 10, up to 'F', which gives 15.
                c -= 0x37;
            } else {
                return null;
            }
            // 高四位
            int high = c * 16;
            // i moves forward twice per byte, here and in the loop update, so d[i / 2] uses the
            // odd index: i=1 fills d[0] and i=3 fills d[1].
            c = result.charAt(++i);
            if (c >= 0x30 && c <= 0x39) {
                c -= 0x30;
            } else if (c >= 0x41 && c <= 0x46) {
                c -= 0x37;
            } else {
                return null;
            }
            d[i / 2] = (byte) (high + c);
        }
        return d;
    }
}
