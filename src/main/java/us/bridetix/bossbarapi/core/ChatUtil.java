/*
 * Converts &-prefixed color codes into Bukkit's section-sign color codes.
 */
package us.bridetix.bossbarapi.core;

import org.bukkit.ChatColor;

public class ChatUtil {
    public static String format(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }
}
