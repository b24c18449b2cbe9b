/*
 * Handles /startanimation <name> after a permission check. It cancels whatever animation
 * AnimationUtility currently holds, builds a new one from the named file, and schedules it on the
 * plugin to run immediately and then every 20 ticks. Arguments after the name are ignored.
 */
package us.bridetix.bossbarapi.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import us.bridetix.bossbarapi.BossBarAPI;
import us.bridetix.bossbarapi.core.AnimationUtility;
import us.bridetix.bossbarapi.core.ChatUtil;
import us.bridetix.bossbarapi.tasks.BarAnimationTask;

public class StartAnimationCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (!commandSender.hasPermission("bossbarapi.startanimation")) {
            commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &cYou are lacking permission &e&lbossbarapi.startanimation&c!"));
            return true;
        }

        if (args.length == 0) {
            commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &cWhat animation would you like to start? (Missing argument) /startanimation <name>"));
            return true;
        }

        String name = args[0];
        // The cancel must come first, because createAnimation overwrites the only stored reference
        // and the old task could then no longer be cancelled through AnimationUtility.
        AnimationUtility.getInstance().cancelAnimation();
        BarAnimationTask barAnimationTask = AnimationUtility.getInstance().createAnimation(name);
        barAnimationTask.runTaskTimer(BossBarAPI.getInstance(), 0, 20);

        commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &aStarted animation "+name+"!"));
        return true;
    }
}
