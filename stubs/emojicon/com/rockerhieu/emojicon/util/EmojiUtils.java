// Stand-in for the emojicon library (small working replacement): turns emoji into plain text for sending and storing, and back.
package com.rockerhieu.emojicon.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Characters outside the Basic Multilingual Plane (the emoji, four bytes in UTF-8) are written as
 * [e]hex code point[/e], so the text stays in three-byte UTF-8; for example U+1F604 becomes
 * [e]1f604[/e].
 */
public class EmojiUtils {

    private static final Pattern ESCAPED = Pattern.compile("\\[e\\]([0-9a-fA-F]{1,6})\\[/e\\]");

    public static String emojiFilter(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                sb.append("[e]").append(Integer.toHexString(codePoint)).append("[/e]");
            } else {
                sb.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    /**
     * Null stays null, since stored messages may have no contents.
     */
    public static String emojiRecovery(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = ESCAPED.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int codePoint = Integer.parseInt(m.group(1), 16);
            String replacement = Character.isValidCodePoint(codePoint) ? new String(Character.toChars(codePoint)) : m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
