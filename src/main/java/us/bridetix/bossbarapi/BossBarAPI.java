/*
 * Plugin entry point. On enable it stores itself as the shared instance, logs a greeting with an
 * extra warning for beta or alpha versions, and registers the player listener. Only when the
 * config's server-owner flag is true does it wire the three commands and start the configured
 * animation. On disable it cancels the animation, then hides and detaches every online player's
 * bar through BarUtility before emptying its map. ConfigManager reads the static instance to
 * locate the data folder, so the instance is assigned before any config access.
 */
package us.bridetix.bossbarapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import us.bridetix.bossbarapi.commands.SendBarCommand;
import us.bridetix.bossbarapi.commands.StartAnimationCommand;
import us.bridetix.bossbarapi.commands.StopAnimationCommand;
import us.bridetix.bossbarapi.core.AnimationUtility;
import us.bridetix.bossbarapi.core.BarUtility;
import us.bridetix.bossbarapi.core.ConfigManager;
import us.bridetix.bossbarapi.listener.PlayerListener;

public class BossBarAPI extends JavaPlugin {

    /**
     * Null until onEnable runs and null again after onDisable, so code that dereferences
     * getInstance() only works while the plugin is enabled.
     */
    private static BossBarAPI instance = null;

    public void onEnable() {
        instance = this;

        String version = getDescription().getVersion();
        String author = getDescription().getAuthors().get(0);

        getLogger().info("Thank you for using BossBarAPI v"+version+" created by "+author+"!");
        if (version.toLowerCase().contains("beta")) {
            getLogger().info("Beta version detected. This version has most likely NOT been tested enough!");
        } else if (version.toLowerCase().contains("alpha")) {
            getLogger().info("Alpha version detected. This version has most likely NOT been tested AT ALL! USE AT YOUR OWN RISK!");
        }

        getServer().getPluginManager().registerEvents(new PlayerListener(), this);

        // getConfig() rereads config.yml from disk on every call. On first run it writes
        // server-owner as false, so a fresh install starts in developer mode with no commands
        // registered.
        if (ConfigManager.getInstance().getConfig().getBoolean("server-owner")) {
            getCommand("sendbar").setExecutor(new SendBarCommand());
            getCommand("startanimation").setExecutor(new StartAnimationCommand());
            getCommand("stopanimation").setExecutor(new StopAnimationCommand());

            // A missing key and the literal text "null" (in any case) both skip the startup
            // animation. The default value is example, which matches the file ConfigManager writes
            // on first load.
            if (ConfigManager.getInstance().getConfig().getString("AnimationFile") != null && !ConfigManager.getInstance().getConfig().getString("AnimationFile").equalsIgnoreCase("null")) {
                // Delay 0 and period 20 ticks: the first run is immediate, then it repeats about
                // once per second at the normal 20 ticks per second.
                AnimationUtility.getInstance().createAnimation(ConfigManager.getInstance().getConfig().getString("AnimationFile")).runTaskTimer(this, 0, 20);
            }
            getLogger().info("Commands were registered, if there was an animation set in the config.yml file, it should be running. ServerOwner mode active.");
        } else {
            getLogger().info("No commands were registered, and no animation was scheduled. Developer mode active.");
        }
    }

    public void onDisable() {
        // When no animation was ever created, cancelAnimation only logs a warning, so in developer
        // mode disabling produces that warning.
        AnimationUtility.getInstance().cancelAnimation();
        for (Player all : Bukkit.getOnlinePlayers()) {
            if (BarUtility.getInstance().getBossBar(all) != null) {
                BarUtility.getInstance().getBossBar(all).hide();
            }
            BarUtility.getInstance().setBossBar(all, null); //Detach every player from their bar before the data is cleared.
        }
        // The null entries stored by setBossBar(all, null) above stay in the map until this clear
        // removes them.
        BarUtility.getInstance().clearData();
        instance = null;
    }

    public static BossBarAPI getInstance() {
        return instance;
    }
}
