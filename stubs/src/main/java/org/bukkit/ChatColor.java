// Stand-in for the Bukkit server API: only the members this plug-in calls.
package org.bukkit;

public final class ChatColor {
    private ChatColor() { }

    /**
     * Replaces altColorChar with the section sign where a colour or format code
     * (0-9, A-F, K-O, R, either case) follows it.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00a7';
            }
        }
        return new String(chars);
    }
}
