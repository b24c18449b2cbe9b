/*
 * Repeating Bukkit task that steps one shared boss bar's title through a list of frame strings,
 * read from an animation config or passed in directly. Each run fires a BarAnimationCycleEvent. If
 * the event is not cancelled and frames exist, run shows the current frame, gives the bar to
 * online players that have none and moves to the next frame. cancel takes the bar from players
 * holding it, then stops the task.
 */
package us.bridetix.bossbarapi.tasks;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import us.bridetix.bossbarapi.core.BarUtility;
import us.bridetix.bossbarapi.core.ChatUtil;
import us.bridetix.bossbarapi.core.ConfigManager;
import us.bridetix.bossbarapi.event.BarAnimationCycleEvent;

public class BarAnimationTask extends BukkitRunnable {

    private int cycle;
    private FileConfiguration config;
    private String name;
    private BossBar bossBar;
    private List<String> header;

    public BossBar getBossBar() {
        return bossBar;
    }

    public void setBossBar(BossBar bossBar) {
        this.bossBar = bossBar;
    }

    public BarAnimationTask(String file) {
        this.name = file;
        this.config = ConfigManager.getInstance().readAnimation(file);
        this.cycle = 0;
        // Bukkit returns an empty list for a missing path, and run shows nothing without a frame.
        this.header = config.getStringList("frames.header");
        // The new bar has an empty title and pink solid style until run sets a frame, and
        // setBossBar can replace it.
        if(bossBar == null) {
            bossBar = Bukkit.createBossBar("", BarColor.PINK, BarStyle.SOLID);
        }
        
    }

    public BarAnimationTask(List<String> header) {
        this.header = header;
        this.name = "GeneratedWithCode";
        this.cycle = 0;
        if(bossBar == null) {
            bossBar = Bukkit.createBossBar("", BarColor.PINK, BarStyle.SOLID);
        }
        

    }

    @Override
    public synchronized void cancel() throws IllegalStateException {
        // Detach every online player currently showing this animation's bar
        for(Player player : Bukkit.getOnlinePlayers()) {
            if(BarUtility.getInstance().getBossBar(player)!=null && BarUtility.getInstance().getBossBar(player) == bossBar) {
                BarUtility.getInstance().setBossBar(player, null);
            }
        }
        // getTaskId throws IllegalStateException if the task was never scheduled.
        if (Bukkit.getScheduler().isQueued(getTaskId())) {
            super.cancel();
        }
    }

    @Override
    public void run() {
        BarAnimationCycleEvent animationCycleEvent = new BarAnimationCycleEvent(this);
        Bukkit.getServer().getPluginManager().callEvent(animationCycleEvent);
        if(!animationCycleEvent.isCancelled() && !header.isEmpty()) {
            bossBar.setTitle(ChatUtil.format(header.get(cycle)));
            for(Player players : Bukkit.getOnlinePlayers()) {
                // Players already holding any bar keep it.
                if(BarUtility.getInstance().getBossBar(players)==null) {
                    BarUtility.getInstance().setBossBar(players, bossBar);
                }
                bossBar.show();
            }
            // With three frames, cycle goes 0, 1, 2, then reaches 3 and wraps to 0, so the fourth
            // run shows frame 0 again.
            cycle++;
            if(cycle>=header.size()) {
                cycle = 0;
            }
        }
    }
}
