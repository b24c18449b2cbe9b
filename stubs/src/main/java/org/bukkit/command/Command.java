// Stand-in for the Bukkit server API: only the members this plug-in and the stand-in server call.
package org.bukkit.command;

public abstract class Command {
    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
