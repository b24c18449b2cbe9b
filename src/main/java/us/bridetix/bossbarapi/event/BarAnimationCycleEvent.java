/*
 * Bukkit event fired by BarAnimationTask.run before each frame. If a listener cancels it, that run
 * leaves the title, the players' bars and the frame index unchanged.
 */
package us.bridetix.bossbarapi.event;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import us.bridetix.bossbarapi.tasks.BarAnimationTask;

public class BarAnimationCycleEvent extends Event implements Cancellable {
    private boolean isCancelled = false;
    private BarAnimationTask barAnimationTask;

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    /**
     * The task passed here is the one whose run is in progress, so listeners can reach its bar
     * through getBarAnimationTask.
     */
    public BarAnimationCycleEvent(BarAnimationTask barAnimationTask) {
        this.barAnimationTask = barAnimationTask;
    }

    public BarAnimationTask getBarAnimationTask() {
        return barAnimationTask;
    }

    public void setBarAnimationTask(BarAnimationTask barAnimationTask) {
        this.barAnimationTask = barAnimationTask;
    }


    /**
     * Bukkit looks up listeners through the static getHandlerList, so getHandlers must return this
     * same shared list.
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
