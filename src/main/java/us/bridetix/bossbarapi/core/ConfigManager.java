/*
 * Singleton that reads config.yml and animation files from the plugin's data folder. getConfig
 * reloads config.yml from disk on every call. When the file is missing it creates it with
 * firstload true, and whenever firstload is true it writes defaults (server-owner false,
 * AnimationFile example) and creates example.yml through readAnimation. readAnimation returns a
 * named file's YAML, first writing a sample animation when the file is absent. Both methods need
 * the plugin instance, so they work only between onEnable and onDisable.
 */
package us.bridetix.bossbarapi.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import us.bridetix.bossbarapi.BossBarAPI;

public class ConfigManager {
    private static ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    private ConfigManager() { }

    public FileConfiguration getConfig() {
        // A fresh object is built on each call; edits to the returned configuration are lost
        // unless they are saved to this file.
        File file = new File(BossBarAPI.getInstance().getDataFolder(), "config.yml");
        if (!file.exists()) {
            try {
                BossBarAPI.getInstance().getDataFolder().mkdir();
                file.createNewFile();
                FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
                fileConfiguration.set("firstload", true);
                fileConfiguration.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
        // Setting firstload back to true in the file makes the next call rewrite the defaults,
        // which resets server-owner and AnimationFile.
        if (fileConfiguration.getBoolean("firstload")) {
            fileConfiguration.set("firstload", false);
            fileConfiguration.set("server-owner", false);
            fileConfiguration.set("AnimationFile", "example");
            readAnimation("example"); //Creates the example animation file
            try {
                fileConfiguration.save(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileConfiguration;
    }

    /**
     * Delegates to JavaPlugin.saveConfig, which writes the plugin's own cached configuration, not
     * an object returned by getConfig here.
     */
    public void saveConfig() {
        BossBarAPI.getInstance().saveConfig();
    }

    public FileConfiguration readAnimation(String filename) {
        // filename is given without an extension, so example maps to example.yml.
        File file = new File(BossBarAPI.getInstance().getDataFolder(), filename+".yml");
        FileConfiguration config = null;

        try {
            if (!file.exists()) {
                file.createNewFile();
                config = YamlConfiguration.loadConfiguration(file);
                // The sample has sixteen frames that move a green highlight across red text.
                List<String> frames = new ArrayList<>();
                frames.add("&cThis is a test.");
                frames.add("&aT&chis is a test.");
                frames.add("&cT&ah&cis is a test.");
                frames.add("&cTh&ai&cs is a test.");
                frames.add("&cThi&as &cis a test.");
                frames.add("&cThis is a test.");
                frames.add("&cThis &ai&cs a test.");
                frames.add("&cThis i&as &ca test.");
                frames.add("&cThis is a test.");
                frames.add("&cThis is &aa &ctest.");
                frames.add("&cThis is a test.");
                frames.add("&cThis is a &at&cest.");
                frames.add("&cThis is a t&ae&cst.");
                frames.add("&cThis is a te&as&ct.");
                frames.add("&cThis is a tes&at&c.");
                frames.add("&cThis is a test&a.");
                // The frames are stored under the frames.header path, alongside speed 1.
                config.set("frames.header", frames);
                config.set("speed", 1);
            }

            if (config == null) {
                config = YamlConfiguration.loadConfiguration(file);
            }
            // An existing file is loaded and written back as parsed.
            config.save(file);
        } catch (Exception e) {
            // If createNewFile fails, config is still null here, so callers can receive null.
            e.printStackTrace();
        }
        return config;
    }
}
