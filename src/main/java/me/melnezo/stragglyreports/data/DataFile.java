package me.melnezo.stragglyreports.data;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file in the plugin's data folder, loaded on creation and written back on saveConfig.
 */
public class DataFile {

    private final JavaPlugin plugin;
    private final File file;
    private final FileConfiguration config;

    // With resource, a missing file is first copied from the jar's resource of the same name;
    // without, a missing file starts empty.
    public DataFile(JavaPlugin plugin, String name, boolean resource) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), name + ".yml");
        if (resource && !file.exists()) {
            plugin.saveResource(name + ".yml", false);
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save " + file.getName(), e);
        }
    }
}
