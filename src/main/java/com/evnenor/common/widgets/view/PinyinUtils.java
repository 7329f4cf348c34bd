/*
 * Turns a string, character by character, into lower-case pinyin without tones using pinyin4j, and
 * keeps any character it has no reading for.
 */
package com.evnenor.common.widgets.view;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * Full lower-case pinyin without tones, each character in its first reading (重庆 gives
     * "zhongqing"); other characters are kept, lower-cased.
     */
    public static String getPingYin(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyin = new StringBuilder();
        // Works per char, so a character outside the Basic Multilingual Plane is split into two
        // surrogate chars, and each is passed through lower-cased.
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            try {
                // Returns null for characters that are not Chinese, such as digits or Latin
                // letters, and those go to the else branch.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // If this is thrown, readings stays null and the character is kept, lower-cased.
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                pinyin.append(Character.toLowerCase(c));
            }
        }
        return pinyin.toString();
    }
}
