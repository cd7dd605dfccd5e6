// Stand-in for the Bukkit API (stubs/, see README): colour-code translation only.
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatColor {

    public static final char COLOR_CHAR = '\u00A7';

    private ChatColor() {
    }

    /** Turns each alternate code character before a colour or format code into the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        Matcher codes = Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orx])", Pattern.CASE_INSENSITIVE).matcher(textToTranslate);
        StringBuilder translated = new StringBuilder();
        while (codes.find()) {
            codes.appendReplacement(translated, COLOR_CHAR + codes.group(1).toLowerCase());
        }
        codes.appendTail(translated);
        return translated.toString();
    }
}
