/*
 * Plugin entry point that, on enable, loads the config and both report stores into static fields
 * shared with the command and helper code. It then builds the chat prefix, registers the report
 * command and adds a default PLAYER-LIMIT of 3 when the config has none.
 */
package me.melnezo.stragglyreports;

import java.util.logging.Level;

import me.melnezo.stragglyreports.commands.Reports;
import me.melnezo.stragglyreports.data.DataFile;

import org.bukkit.plugin.java.JavaPlugin;

public final class MelnezoReports extends JavaPlugin {

    public static DataFile activeReports;
    public static DataFile closedReports;
    public static DataFile config;

    // Messages
    public static String prefix;

    @Override
    public void onEnable() {

        // Plugin startup logic
        config = new DataFile(this, "config", true);
        activeReports = new DataFile(this, "active-reports", false);
        closedReports = new DataFile(this, "closed-reports", false);


        prefix = Formatting.colorize(config.getConfig().getString("PREFIX"));

        getCommand("report").setExecutor(new Reports());

        // Setting and saving the default only when the key is absent leaves an existing limit
        // untouched.
        if (config.getConfig().get("PLAYER-LIMIT") == null) {
            getLogger().log(Level.INFO, "Updating config...");
            config.getConfig().set("PLAYER-LIMIT", 3);
            config.saveConfig();
            getLogger().log(Level.INFO, "Player limit now added to configuration file.");
        }

    }

    @Override
    public void onDisable() {

    }

}
