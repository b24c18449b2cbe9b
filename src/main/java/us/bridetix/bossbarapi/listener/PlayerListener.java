/*
 * Bukkit listener that clears a player's stored bar data in BarUtility when they quit.
 */
package us.bridetix.bossbarapi.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import us.bridetix.bossbarapi.core.BarUtility;

public class PlayerListener implements Listener {

    /**
     * Left empty because joining players get a bar from a running BarAnimationTask, which assigns
     * one to anyone without a bar.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        BarUtility.getInstance().clearData(e.getPlayer());
    }

}
