/*
 * Handles /sendbar after a permission check. The first argument is either "all" or an online
 * player's name, and every remaining argument is joined with single spaces into the bar title,
 * with & color codes translated. Each target gets a fresh purple, solid bar through
 * BarUtility.setBossBar, which fires the cancellable PlayerSetBarEvent and replaces the stored
 * bar. Every path returns true, so Bukkit never prints the command's usage text.
 */
package us.bridetix.bossbarapi.commands;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import us.bridetix.bossbarapi.core.BarUtility;
import us.bridetix.bossbarapi.core.ChatUtil;

public class SendBarCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (!commandSender.hasPermission("bossbarapi.sendbar")) {
            commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &cYou are lacking permission &e&lbossbarapi.sendbar&c!"));
            return true;
        }

        if (args.length == 0) {
            commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &cPlease specify arguments! /sendbar all <message> OR /sendbar <player> <message>"));
            return true;
        }

        String sub = args[0];
        // The match ignores case, so "all" in any casing selects every player instead of a player
        // by that name.
        if (sub.equalsIgnoreCase("all")) {
            // True when args holds only the "all" token and no message words.
            if (isArgumentInvalid(args, 1)) {
                commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &cPlease specify arguments! /sendbar all <message>"));
                return true;
            }

            // Example: /sendbar all &aHello world gives args [all, &aHello, world], which becomes
            // the message "&aHello world".
            String message = "";
            for (int x = 1; x < args.length; x++) {
                if (message.equals("")) {
                    message = args[x];
                } else {
                    message = message + " " + args[x];
                }
            }

            // Counts every online player the loop visits; the count is used only in the
            // confirmation text.
            int set = 0;
            for (Player everyone : Bukkit.getOnlinePlayers()) {
                set++;
                if (BarUtility.getInstance().getBossBar(everyone) == null) {
                    BarUtility.getInstance().setBossBar(everyone, Bukkit.createBossBar(ChatUtil.format(message), BarColor.PURPLE, BarStyle.SOLID));
                    // show() acts on whatever bar setBossBar stored, which may be one that a
                    // PlayerSetBarEvent listener substituted.
                    BarUtility.getInstance().getBossBar(everyone).show();
                } else {
                    // The player is taken off their current bar before the replacement bar is
                    // created and stored.
                    BarUtility.getInstance().getBossBar(everyone).removePlayer(everyone);
                    BarUtility.getInstance().setBossBar(everyone, Bukkit.createBossBar(ChatUtil.format(message), BarColor.PURPLE, BarStyle.SOLID));
                    BarUtility.getInstance().getBossBar(everyone).show();
                }
            }

            commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &aYou set "+set+" players' bossbars to "+message+"&a!"));
        } else {
            // Bukkit.getPlayer looks only at online players and can also match a name prefix, so
            // "Ste" may resolve to a longer name.
            Player target = Bukkit.getPlayer(sub);
            if (target == null) {
                commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &cThat player isn't online /sendbar <player> <message>"));
                return true;
            }

            if (isArgumentInvalid(args, 1)) {
                commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &cPlease specify arguments! /sendbar all <message>"));
                return true;
            }

            String message = "";
            for (int x = 1; x < args.length; x++) {
                if (message.equals("")) {
                    message = args[x];
                } else {
                    message = message + " " + args[x];
                }
            }

            // The reply is sent before the bar is set. It embeds the raw message, so the message's
            // & codes are also colored in the reply.
            commandSender.sendMessage(ChatUtil.format("&5&lBossBarAPI &7>> &aYou set "+target.getName()+" bossbar to " + message + "&a!"));

            if (BarUtility.getInstance().getBossBar(target) == null) {
                BarUtility.getInstance().setBossBar(target, Bukkit.createBossBar(ChatUtil.format(message), BarColor.PURPLE, BarStyle.SOLID));
                BarUtility.getInstance().getBossBar(target).show();
            } else {
                BarUtility.getInstance().getBossBar(target).removePlayer(target);
                BarUtility.getInstance().setBossBar(target, Bukkit.createBossBar(ChatUtil.format(message), BarColor.PURPLE, BarStyle.SOLID));
                BarUtility.getInstance().getBossBar(target).show();
            }
        }
        return true;
    }

    /**
     * Reports whether args has no element at index by catching the out-of-bounds exception. For a
     * non-negative index this equals index >= args.length.
     */
    private boolean isArgumentInvalid(String[] args, int index) {
        try {
            String temp = args[index];
            return false;
        } catch (final IndexOutOfBoundsException e) {
            return true;
        }
    }
}
