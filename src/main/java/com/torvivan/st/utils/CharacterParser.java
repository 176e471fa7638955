/*
 * Maps Chinese characters to lowercase pinyin initials for alphabetical indexes. convert first
 * checks a table of special characters, then falls back to ranges of GB2312 codes, and getSelling
 * applies convert to each char of a string.
 */
package com.torvivan.st.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，用于通讯录和城市列表的字母索引
 */
public class CharacterParser {

    /**
     * GB2312一级汉字按拼音排序，这里是每个声母开始的区位码，最后一个是一级汉字的结束
     */
    private static final int[] CODES = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698,
            52980, 53689, 54481, 55290};
    /**
     * There are 23 initials, one per range: initial i covers codes from CODES[i] up to but not
     * including CODES[i+1], which is why CODES has one more entry.
     */
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
    /**
     * 区位码得不到的常见姓氏和地名：多音字和二级汉字，首字符是拼音首字母
     */
    private static final String[] SPECIAL = {"b亳", "c褚岑谌晁重", "d窦儋邸", "g郜", "h扈", "j嵇",
            "k邝阚", "l栾蔺逯泸漯溧阆醴耒浏", "m缪闵渑汨", "o区", "p濮邳", "q覃瞿阙裘亓衢仇",
            "s单佘嵊泗睢沭濉", "t滕佟仝邰", "w邬婺汶", "x解胥奚冼", "y闫晏鄢於鄞", "z翟臧查昝涿"};
    private static final Charset GB2312 = Charset.forName("GB2312");

    private static CharacterParser sInstance;

    public static CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    /**
     * chs第一个字的拼音首字母(小写)，不是汉字时返回该字符本身
     */
    public String convert(String chs) {
        // Only the first char is examined, and an empty string throws
        // StringIndexOutOfBoundsException.
        char c = chs.charAt(0);
        for (String special : SPECIAL) {
            // The search starts at index 1, so the leading initial letter is never matched itself;
            // the letter q as input therefore falls through to the code lookup.
            if (special.indexOf(c, 1) > 0) {
                return special.substring(0, 1);
            }
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // ASCII characters and characters outside GB2312 encode to a single byte, so they skip the
        // range lookup and are returned unchanged, case included.
        if (bytes.length == 2) {
            // Masking with 0xff turns the signed bytes into values from 0 to 255 before they are
            // joined high byte first. Example: a code of 45300 is at least CODES[1]=45253 and
            // below CODES[2]=45761, so i is 1 and the result is b. A code at or above the last
            // entry matches no range, and the character itself is returned.
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            for (int i = 0; i < INITIALS.length(); i++) {
                if (code >= CODES[i] && code < CODES[i + 1]) {
                    return String.valueOf(INITIALS.charAt(i));
                }
            }
        }
        return String.valueOf(c);
    }

    /**
     * 每个字的拼音首字母连成的字符串
     */
    public String getSelling(String chs) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            builder.append(convert(chs.substring(i, i + 1)));
        }
        return builder.toString();
    }
}
