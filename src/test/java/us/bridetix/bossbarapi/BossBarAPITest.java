package us.bridetix.bossbarapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import us.bridetix.bossbarapi.core.BarUtility;
import us.bridetix.bossbarapi.event.PlayerSetBarEvent;

/**
 * Starts the stand-in server with the plug-in in a temporary folder and drives it with console
 * lines and ticks.
 */
class BossBarAPITest {
    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    private String start(String config) throws Exception {
        new File(folder, "BossBarAPI").mkdirs();
        Files.writeString(new File(folder, "BossBarAPI/config.yml").toPath(), config);
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.start();
        return out.toString(StandardCharsets.UTF_8);
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private String ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
        return run("bars");
    }

    @AfterEach
    void stop() {
        if (BossBarAPI.getInstance() != null) {
            run("stop");
        }
    }

    @Test
    void animationFileRunsFromEnable() throws Exception {
        start("server-owner: true\nAnimationFile: example\n");
        run("join Alex");
        assertEquals("Alex: §cThis is a test. (PINK SOLID)\n", ticks(1));
        assertEquals("Alex: §cThis is a test. (PINK SOLID)\n", ticks(19));
        assertEquals("Alex: §aT§chis is a test. (PINK SOLID)\n", ticks(1));
        assertEquals("Alex: §cT§ah§cis is a test. (PINK SOLID)\n", ticks(20));
    }

    @Test
    void animationFileNullStartsNone() throws Exception {
        start("server-owner: true\nAnimationFile: null\n");
        run("join Alex");
        assertEquals("Alex: \n", ticks(21));
    }

    @Test
    void stopAnimationStopsItAndANewOneIsShown() throws Exception {
        start("server-owner: true\n");
        Files.writeString(new File(folder, "BossBarAPI/b.yml").toPath(), "frames:\n  header: [B1, B2]\n");
        run("join Alex", "startanimation a");
        assertEquals("Alex: §aT§chis is a test. (PINK SOLID)\n", ticks(21));
        BossBar bar = BarUtility.getInstance().getBossBar(Bukkit.getPlayer("Alex"));
        String title = bar.getTitle();
        run("stopanimation");
        assertEquals("Alex: \n", ticks(40));
        assertEquals(title, bar.getTitle());

        run("startanimation a", "startanimation b");
        assertEquals("Alex: B1 (PINK SOLID)\n", ticks(1));
        assertEquals("Alex: B2 (PINK SOLID)\n", ticks(20));
        assertEquals("Alex: B1 (PINK SOLID)\n", ticks(20));
    }

    @Test
    void setBarListenersCancelOrReplaceTheBar() throws Exception {
        start("server-owner: true\n");
        run("join Alex", "sendbar Alex first");
        BossBar replacement = Bukkit.createBossBar("replacement", BarColor.PINK, BarStyle.SOLID);
        boolean[] cancel = {true};
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onSetBar(PlayerSetBarEvent event) {
                event.setCancelled(cancel[0]);
                event.setBossBar(replacement);
            }
        }, BossBarAPI.getInstance());

        BarUtility.getInstance().createBossBar(Bukkit.getPlayer("Alex"), "second", BarColor.PURPLE, BarStyle.SOLID);
        assertEquals("Alex: first (PURPLE SOLID)\n", run("bars"));
        cancel[0] = false;
        run("sendbar Alex third");
        assertEquals("Alex: replacement (PINK SOLID)\n", run("bars"));
    }
}
