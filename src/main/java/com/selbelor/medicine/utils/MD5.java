/*
 * Hashes a string with MD5 and returns the digest as a lowercase hexadecimal string.
 */
package com.selbelor.medicine.utils;

import java.security.MessageDigest;

/**
 * MD5加密工具类
 *
 */
public class MD5 {

    public static String str2md5(String str)
    {
        MessageDigest digest = null;
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
            e.printStackTrace();
            // When the MD5 algorithm cannot be obtained, the method returns an empty string.
            return "";
        }
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++)
        {
            // Each char is narrowed to its low 8 bits, so 'A' (0x41) becomes the byte 0x41.
            byteArray[i] = (byte) charArray[i];
        }

        byte[] md5Bytes = digest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();

        for (int i = 0; i < md5Bytes.length; i++)
        {
            int val = md5Bytes[i] & 0xff;
            // Values below 16 get a leading zero, so 0x0a is written as "0a" and each byte yields
            // two characters, 32 in all.
            if (val < 16)
            {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }

        return hexValue.toString();
    }
}
