// Stand-in for the Bukkit server API: only the members this plug-in and the stand-in server call.
package org.bukkit.command;

/**
 * A command that plugin.yml declares; it does nothing until an executor is set.
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
