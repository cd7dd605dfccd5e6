// Stand-in for the Bukkit API (stubs/, see README): the plug-in base class that the console server loads.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

    private File dataFolder;
    private ClassLoader classLoader;
    private Map<String, PluginCommand> commands;
    private Logger logger;

    /** Called by the stand-in server before onEnable. */
    public final void init(String name, File dataFolder, ClassLoader classLoader, Map<String, PluginCommand> commands) {
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.commands = commands;
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** The command of that name that plugin.yml declares, else null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Copies the plug-in's resource into the data folder, keeping a file already there unless replace. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = classLoader.getResourceAsStream(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The plug-in has no resource " + resourcePath);
            }
            if (out.exists() && !replace) {
                return;
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + out, e);
        }
    }
}
