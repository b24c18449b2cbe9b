// Stand-in for the Bukkit server API: only the members this plug-in and the stand-in server call.
package org.bukkit.plugin;

public interface Plugin {
}
