/*
 * Cancellable Bukkit event that carries a player and a boss bar. A listener may replace the bar,
 * but the player is fixed when the event is built.
 */
package us.bridetix.bossbarapi.event;

import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerSetBarEvent extends Event implements Cancellable {
    /**
     * Starts false, so the event goes ahead unless a listener cancels it.
     */
    private boolean isCancelled = false;
    private Player player;
    private BossBar bossBar;

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public PlayerSetBarEvent(Player player, BossBar bossBar) {
        this.player = player;
        this.bossBar = bossBar;
    }

    public Player getPlayer() {
        return player;
    }

    public BossBar getBossBar() {
        return bossBar;
    }

    /**
     * This changes only the event's own field, so a replacement has effect only where the caller
     * reads getBossBar back after firing.
     */
    public void setBossBar(BossBar bossBar) {
        this.bossBar = bossBar;
    }

    /**
     * Bukkit looks up listeners through the static getHandlerList, so both getters must return
     * this one list.
     */
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
