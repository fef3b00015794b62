/*
 * Hashes a string's UTF-8 bytes with MD5 or SHA-256 and returns the digest as lowercase hex, two
 * characters per byte. MD5 gives 32 characters and SHA-256 gives 64. Any exception, including one
 * from a null input, is printed and an empty string is returned.
 */
package com.zenritia.commontools.helper;

import java.security.MessageDigest;

public class CryptoHelper {
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps the signed byte into 0 to 255, so byte -1 becomes ff
                // rather than ffffffff. Values below 16, such as 0x0a, give one digit, which the
                // loop pads to 0a.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same steps as md5, using SHA-256.
     */
    public static String SHA256(final String s) {
        final String SHA256 = "SHA-256";
        final String UTF_8 = "UTF-8";
        try {
            // Create SHA Hash
            MessageDigest digest = MessageDigest.getInstance(SHA256);
            digest.update(s.getBytes(UTF_8));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
