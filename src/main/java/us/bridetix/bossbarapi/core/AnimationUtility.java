/*
 * Singleton that keeps one reference to the most recently created animation task, so the commands
 * and plugin shutdown can cancel it. Both createAnimation overloads replace that reference without
 * cancelling the previous task, so callers cancel first.
 */
package us.bridetix.bossbarapi.core;

import java.util.List;

import us.bridetix.bossbarapi.BossBarAPI;
import us.bridetix.bossbarapi.tasks.BarAnimationTask;

public class AnimationUtility {
    private static AnimationUtility instance = new AnimationUtility();

    private AnimationUtility() { }

    public static AnimationUtility getInstance() {
        return instance;
    }

    private BarAnimationTask currentAnimation;

    public BarAnimationTask createAnimation(List<String> frames) {
        currentAnimation = new BarAnimationTask(frames);
        return currentAnimation;
    }

    public BarAnimationTask createAnimation(String file) {
        currentAnimation = new BarAnimationTask(file);
        return currentAnimation;
    }

    /**
     * Logs a warning instead of throwing when no animation was ever created.
     */
    public void cancelAnimation() {
        if (currentAnimation != null) {
            currentAnimation.cancel();
        } else {
            BossBarAPI.getInstance().getLogger().warning("CurrentAnimation is null?");
        }
    }
}
