// Stand-in for the Bukkit API (stubs/, see README): FileConfiguration read and written as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    /** The file's entries, with every key as text; a missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try (Reader in = Files.newBufferedReader(file.toPath())) {
                Object data = new Yaml().load(in);
                // A file whose top level is not a mapping loads empty here without a message;
                // Bukkit's YamlConfiguration logs that as an error.
                if (data instanceof Map) {
                    config.root.putAll(textKeys((Map<?, ?>) data));
                }
            } catch (IOException | YAMLException e) {
                Logger.getLogger("Server").log(Level.SEVERE, "Cannot load " + file, e);
            }
        }
        return config;
    }

    private static Map<String, Object> textKeys(Map<?, ?> section) {
        Map<String, Object> copy = new LinkedHashMap<>();
        section.forEach((key, value) -> copy.put(String.valueOf(key), value instanceof Map ? textKeys((Map<?, ?>) value) : value));
        return copy;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(root);
    }
}
