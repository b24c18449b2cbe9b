/*
 * Checks the BossBarAPI plug-in end to end: each test may write a config.yml into a fresh
 * temporary folder, starts a Server on it, and captures everything the server prints in one UTF-8
 * buffer. Console lines go through run, which clears the buffer first, so each call returns only
 * its own output. The ticks helper advances the scheduler and then returns the bars listing: one
 * line per joined player, with each visible bar's title, colour and style. Plug-in state is read
 * back through BossBarAPI.getInstance and BarUtility.getInstance.
 */
package us.bridetix.bossbarapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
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
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import us.bridetix.bossbarapi.core.BarUtility;
import us.bridetix.bossbarapi.event.BarAnimationCycleEvent;
import us.bridetix.bossbarapi.event.PlayerSetBarEvent;

/**
 * Starts the stand-in server with the plug-in in a temporary folder and drives it with console
 * lines and ticks.
 */
class BossBarAPITest {
    /**
     * A new folder for each test serves as the plugins folder, and the plug-in's data folder is
     * folder/BossBarAPI.
     */
    @TempDir
    File folder;
    /**
     * The print stream flushes on every line, so the buffer always holds all output so far.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * A null config leaves any existing data folder untouched, so a second start in the same test
     * reuses the files the first one wrote. The returned log is not cleared first, so it also
     * holds earlier output.
     */
    private String start(String config) throws Exception {
        if (config != null) {
            // Files.writeString does not create parent folders, so the data folder must exist
            // before config.yml is written.
            new File(folder, "BossBarAPI").mkdirs();
            Files.writeString(new File(folder, "BossBarAPI/config.yml").toPath(), config);
        }
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.start();
        return out.toString(StandardCharsets.UTF_8);
    }

    private String run(String... lines) {
        // Clearing the buffer first means each call returns only what these lines printed.
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * The scheduler advances count times, and the bars listing is returned afterwards; for
     * example, ticks(20) shows the state 20 ticks after the previous call.
     */
    private String ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
        return run("bars");
    }

    @AfterEach
    void stop() {
        // A test that already sent "stop" has cleared the instance, so it is not disabled twice.
        if (BossBarAPI.getInstance() != null) {
            run("stop");
        }
    }

    @Test
    void firstStartWritesDefaultsInDeveloperMode() throws Exception {
        String log = start(null);
        assertTrue(log.contains("Thank you for using BossBarAPI v1.0 created by bridetix!"), log);
        assertTrue(log.contains("Developer mode active."), log);
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "BossBarAPI/config.yml"));
        // The three values are joined with spaces so that one assertion checks them all.
        assertEquals("false false example", config.getString("firstload") + " " + config.getString("server-owner") + " " + config.getString("AnimationFile"));
        YamlConfiguration example = YamlConfiguration.loadConfiguration(new File(folder, "BossBarAPI/example.yml"));
        assertEquals(16, example.getStringList("frames.header").size());
        assertEquals("&cThis is a test.", example.getStringList("frames.header").get(0));
        assertEquals("1", example.getString("speed"));
        // In developer mode the commands have no executor and print nothing, so the only output is
        // Alex's empty bars line.
        assertEquals("Alex: \n", run("join Alex", "sendbar all hi", "startanimation example", "bars"));
    }

    @Test
    void serverOwnerModeRegistersTheCommands() throws Exception {
        start(null);
        run("stop");
        File config = new File(folder, "BossBarAPI/config.yml");
        // The first start wrote config.yml, so it can be edited in place before restarting.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("server-owner: false", "server-owner: true"));
        assertTrue(start(null).contains("ServerOwner mode active."));
        assertTrue(run("stopanimation").contains("You stopped the animation."));
    }

    @Test
    void sendBarToAll() throws Exception {
        // AnimationFile is left out, so no animation starts on enable.
        start("server-owner: true\n");
        run("join Alex", "join Sam");
        assertTrue(run("sendbar all &aHello there").contains("You set 2 players' bossbars"));
        // The & codes become section signs, and sendbar always uses PURPLE SOLID.
        assertEquals("Alex: §aHello there (PURPLE SOLID)\nSam: §aHello there (PURPLE SOLID)\n", run("bars"));
        assertTrue(run("sendbar").contains("/sendbar all <message> OR /sendbar <player> <message>"));
        assertTrue(run("sendbar all").endsWith("Please specify arguments! /sendbar all <message>\n"));
        // Sam was never made an operator, so he lacks every permission; the reply goes to Sam, not
        // the console.
        assertTrue(run("as Sam sendbar all x").startsWith("[to Sam] §5§lBossBarAPI §7>> §cYou are lacking permission"));
    }

    @Test
    void sendBarToOnePlayer() throws Exception {
        start("server-owner: true\n");
        run("join Alex", "join Sam", "sendbar all &aHello there");
        // Only Alex's bar changes; Sam keeps the bar from the earlier sendbar all.
        assertTrue(run("sendbar Alex &cHi").contains("You set Alex bossbar to §cHi"));
        assertEquals("Alex: §cHi (PURPLE SOLID)\nSam: §aHello there (PURPLE SOLID)\n", run("bars"));
        assertTrue(run("sendbar Nobody hi").contains("That player isn't online"));
    }

    @Test
    void startAnimationShowsFramesToPlayersWithoutABar() throws Exception {
        start("server-owner: true\n");
        run("join Alex", "join Sam", "sendbar Sam mine");
        assertTrue(run("startanimation example").contains("Started animation example!"));
        // Alex gets the first frame in PINK after one tick, while Sam keeps his own bar because
        // the animation skips players who already have one.
        assertEquals("Alex: §cThis is a test. (PINK SOLID)\nSam: mine (PURPLE SOLID)\n", ticks(1));
        // The frame advances every 20 ticks, so tick 21 shows the second frame.
        assertEquals("Alex: §aT§chis is a test. (PINK SOLID)\nSam: mine (PURPLE SOLID)\n", ticks(20));
        assertTrue(run("startanimation").contains("(Missing argument) /startanimation <name>"));
        // The unknown name "fresh" creates fresh.yml with the same 16 default header frames as
        // example.yml.
        run("startanimation fresh");
        YamlConfiguration fresh = YamlConfiguration.loadConfiguration(new File(folder, "BossBarAPI/fresh.yml"));
        assertEquals(16, fresh.getStringList("frames.header").size());
    }

    @Test
    void stopQuitAndDisable() throws Exception {
        start("server-owner: true\n");
        run("join Alex", "join Sam", "startanimation example");
        ticks(1);
        // After the animation stops, sendbar all gives both players a bar.
        run("stopanimation", "sendbar all hi");
        Player alex = Bukkit.getPlayer("Alex");
        Player sam = Bukkit.getPlayer("Sam");
        // Sam's bar object is kept so that its state can be checked after the plug-in is disabled.
        BossBar bar = BarUtility.getInstance().getBossBar(sam);
        run("quit Alex");
        // Quitting drops Alex's entry.
        assertNull(BarUtility.getInstance().getBossBar(alex));
        run("stop");
        assertNull(BossBarAPI.getInstance());
        // Disabling hides each bar and detaches its players, in addition to clearing the map.
        assertFalse(bar.isVisible());
        assertTrue(bar.getPlayers().isEmpty());
        assertNull(BarUtility.getInstance().getBossBar(sam));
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
        // The text null disables the animation on enable, so even 21 ticks show no bar.
        start("server-owner: true\nAnimationFile: null\n");
        run("join Alex");
        assertEquals("Alex: \n", ticks(21));
    }

    @Test
    void cancelledCycleKeepsTheFrame() throws Exception {
        start("server-owner: true\nAnimationFile: example\n");
        run("join Alex");
        boolean[] cancel = {true};
        // The listener is added after enable, so it sees every cycle from the first tick onward.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onCycle(BarAnimationCycleEvent event) {
                event.setCancelled(cancel[0]);
            }
        }, BossBarAPI.getInstance());
        // The cancelled first cycle leaves Alex with no bar.
        assertEquals("Alex: \n", ticks(1));
        cancel[0] = false;
        // At tick 21 Alex sees the first frame, not the second, so the cancelled cycle did not
        // advance the frame.
        assertEquals("Alex: §cThis is a test. (PINK SOLID)\n", ticks(20));
    }

    @Test
    void stopAnimationStopsItAndANewOneIsShown() throws Exception {
        start("server-owner: true\n");
        // b.yml is written after start, with two frames.
        Files.writeString(new File(folder, "BossBarAPI/b.yml").toPath(), "frames:\n  header: [B1, B2]\n");
        run("join Alex", "startanimation a");
        // After 21 ticks the unknown animation "a" shows the second default frame, so it got the
        // default frames.
        assertEquals("Alex: §aT§chis is a test. (PINK SOLID)\n", ticks(21));
        BossBar bar = BarUtility.getInstance().getBossBar(Bukkit.getPlayer("Alex"));
        String title = bar.getTitle();
        run("stopanimation");
        // After stopanimation the bar is hidden, and 40 more ticks leave its title as it was.
        assertEquals("Alex: \n", ticks(40));
        assertEquals(title, bar.getTitle());

        // Starting b right after a replaces a, so only b's frames appear.
        run("startanimation a", "startanimation b");
        assertEquals("Alex: B1 (PINK SOLID)\n", ticks(1));
        assertEquals("Alex: B2 (PINK SOLID)\n", ticks(20));
        // After the last frame, the cycle wraps back to B1 at tick 41.
        assertEquals("Alex: B1 (PINK SOLID)\n", ticks(20));
    }

    @Test
    void setBarListenersCancelOrReplaceTheBar() throws Exception {
        start("server-owner: true\n");
        run("join Alex", "sendbar Alex first");
        // A bar made through Bukkit is registered with the server, so it appears in the bars
        // listing.
        BossBar replacement = Bukkit.createBossBar("replacement", BarColor.PINK, BarStyle.SOLID);
        boolean[] cancel = {true};
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onSetBar(PlayerSetBarEvent event) {
                event.setCancelled(cancel[0]);
                // The replacement is set even when the event is cancelled, to show that cancelling
                // wins.
                event.setBossBar(replacement);
            }
        }, BossBarAPI.getInstance());

        // With the event cancelled, a direct API call leaves the existing bar "first" in place.
        BarUtility.getInstance().createBossBar(Bukkit.getPlayer("Alex"), "second", BarColor.PURPLE, BarStyle.SOLID);
        assertEquals("Alex: first (PURPLE SOLID)\n", run("bars"));
        cancel[0] = false;
        run("sendbar Alex third");
        // Once the event is not cancelled, the listener's bar is shown instead of the one sendbar
        // built, keeping its own title and PINK colour.
        assertEquals("Alex: replacement (PINK SOLID)\n", run("bars"));
    }
}
