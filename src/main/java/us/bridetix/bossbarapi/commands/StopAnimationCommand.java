/*
 * Handles /stopanimation after a permission check. It ignores any arguments, cancels the animation
 * that AnimationUtility tracks, and always reports success, even when none existed; in that case
 * cancelAnimation only logs a warning.
 */
package us.bridetix.bossbarapi.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import us.bridetix.bossbarapi.core.AnimationUtility;
import us.bridetix.bossbarapi.core.ChatUtil;

public class StopAnimationCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (!commandSender.hasPermission("bossbarapi.stopanimation")) {
            commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &cYou are lacking permission &e&lbossbarapi.stopanimation&c!"));
            return true;
        }

        AnimationUtility.getInstance().cancelAnimation();

        commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &aYou stopped the animation."));
        return true;
    }
}
