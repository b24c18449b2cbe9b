// Stand-in for the Bukkit server API, and the smallest console server that loads this plug-in:
// players are only names typed at the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            print(message);
        }
    };
    private JavaPlugin plugin;

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.server = this;
    }

    /**
     * Starts the server with the plug-in in ./plugins, ticks 20 times a second and runs each
     * console line on the tick thread until "stop" or the end of input.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.start();
        ScheduledExecutorService tickThread = Executors.newSingleThreadScheduledExecutor();
        tickThread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = console.readLine();
            String command = line == null ? "stop" : line;
            tickThread.execute(() -> server.handle(command));
        } while (line != null && !line.trim().equals("stop"));
        tickThread.shutdown();
    }

    public void start() throws ReflectiveOperationException {
        pluginsFolder.mkdirs();
        plugin = JavaPlugin.load(this, pluginsFolder);
        plugin.onEnable();
    }

    public void tick() {
        scheduler.tick();
    }

    /**
     * Runs one console line: join, quit, op, as, bars and stop, or else a command as the console.
     */
    public void handle(String line) {
        String[] words = line.trim().split(" +", 3);
        String name = words.length > 1 ? words[1] : "";
        Player player = getPlayer(name);
        try {
            switch (words[0]) {
                case "join" -> {
                    player = new Player(name);
                    players.put(name.toLowerCase(), player);
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                }
                case "quit", "op", "as" -> {
                    if (player == null) {
                        print("No player " + name + " is online.");
                    } else if (words[0].equals("quit")) {
                        pluginManager.callEvent(new PlayerQuitEvent(player));
                        players.remove(name.toLowerCase());
                    } else if (words[0].equals("op")) {
                        player.setOp(true);
                    } else {
                        dispatch(player, words.length > 2 ? words[2] : "");
                    }
                }
                case "bars" -> {
                    for (Player online : players.values()) {
                        List<String> titles = new ArrayList<>();
                        for (BossBar bossBar : bossBars) {
                            if (bossBar.isVisible() && bossBar.getPlayers().contains(online)) {
                                titles.add(bossBar.getTitle() + " (" + bossBar.getColor() + " " + bossBar.getStyle() + ")");
                            }
                        }
                        print(online.getName() + ": " + String.join(" | ", titles));
                    }
                }
                // Only onDisable runs; the process, the joined players and ticking go on, unlike a
                // real server stop.
                case "stop" -> plugin.onDisable();
                default -> dispatch(console, line);
            }
        } catch (RuntimeException e) {
            print("An internal error occurred: " + e);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        // Unlike Bukkit's dispatch, no permission declared in plugin.yml is checked, and a false
        // result prints no usage message.
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void print(String line) {
        out.println(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Finds an online player by name, ignoring case.
     */
    public Player getPlayer(String name) {
        // Only an exact name matches, ignoring case; Bukkit's getPlayer also accepts a unique
        // prefix such as "Al" for Alex, which gives null here.
        return players.get(name.toLowerCase());
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bossBar = new BossBar(title, color, style);
        bossBars.add(bossBar);
        return bossBar;
    }
}
