// Stand-in for the Bukkit server API: only the members this plug-in calls.
package org.bukkit.boss;

public enum BarColor {
    PINK, PURPLE
}
