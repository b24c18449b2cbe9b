/*
 * Singleton registry mapping each player's UUID to the boss bar assigned to them. setBossBar is
 * the write path: it lets PlayerSetBarEvent listeners cancel or swap the bar, detaches the player
 * from the previously stored bar, and attaches them to the new one. createBossBar builds a bar and
 * sends it through that same path.
 */
package us.bridetix.bossbarapi.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

import us.bridetix.bossbarapi.event.PlayerSetBarEvent;

public class BarUtility {

    private static BarUtility ourInstance = new BarUtility();

    public static BarUtility getInstance() {
        return ourInstance;
    }

    private BarUtility() { }

    /**
     * Keyed by UUID rather than Player; a value is null after setBossBar(player, null).
     */
    private Map<UUID, BossBar> bossBarMap = new HashMap<>();

    public void setBossBar(Player player, BossBar bossBar) {
        PlayerSetBarEvent playerSetBarEvent = new PlayerSetBarEvent(player, bossBar);
        Bukkit.getServer().getPluginManager().callEvent(playerSetBarEvent);
        if (playerSetBarEvent.isCancelled()) {
            return;
        }
        // Listeners may replace the bar, so the event's value is stored rather than the argument.
        bossBar = playerSetBarEvent.getBossBar();

        if (bossBarMap.get(player.getUniqueId()) != null) {
            bossBarMap.get(player.getUniqueId()).removePlayer(player);
        }

        bossBarMap.put(player.getUniqueId(), bossBar);
        if (bossBar != null) {
            bossBar.addPlayer(player);
        }
    }

    /**
     * Returns the bar it built even when the event was cancelled or a listener substituted another
     * bar, so the result can differ from getBossBar(player).
     */
    public BossBar createBossBar(Player player, String message, BarColor barColor, BarStyle barStyle) {
        BossBar bossBar = Bukkit.createBossBar(message, barColor, barStyle);
        setBossBar(player, bossBar);
        return bossBar;
    }

    public BossBar getBossBar(Player player) {
        return bossBarMap.get(player.getUniqueId());
    }

    public void clearData() {
        bossBarMap.clear();
    }

    /**
     * Drops the map entry without removing the player from that bar.
     */
    public void clearData(Player player) {
        bossBarMap.remove(player.getUniqueId());
    }
}
