// Stand-in for the Bukkit server API: only the members this plug-in calls.
package org.bukkit.event;

/**
 * Each event type's list of handlers; the stand-in PluginManager keeps the handlers itself.
 */
public class HandlerList {
}
