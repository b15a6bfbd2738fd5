/*
 * Substring checks and replacements that accept null arguments without failing.
 */
package adsdk.core.internal.base.common.util.text;

public class TextReplaceUtil {
    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    public static String replace(String text, String target, String replacement) {
        // If any argument is null, the text comes back unchanged, so a null text gives null.
        if (text == null || target == null || replacement == null) return text;
        return text.replace(target, replacement);
    }
}
