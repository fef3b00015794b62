/*
 * Tests whether every char is a letter. An empty string yields true, and a null string throws.
 */
package com.zenritia.commontools.helper;

public class PPStringUtils {
    public static boolean isOnlyLetters(String str) {
        char[] charArray = str.toCharArray();

        for(char ch : charArray) {
            if(!Character.isLetter(ch)) return false;
        }
        return true;
    }
}
