// Stand-in for the game server (stubs/, see README): loads the plug-ins in ./plugins the way a server
// does, then takes players' joins, quits and commands as lines on standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

    private final File root;
    private final File userCache;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    // Both by lower-case name; the known players' names are kept in root/usercache.txt between runs.
    private final Map<String, ConsolePlayer> known = new LinkedHashMap<>();
    private final Map<String, ConsolePlayer> online = new LinkedHashMap<>();

    /** A server whose plug-ins keep their data under root/plugins. */
    public ConsoleServer(File root) throws IOException {
        this.root = root;
        Bukkit.setServer(this);
        this.userCache = new File(root, "usercache.txt");
        for (String name : userCache.exists() ? Files.readAllLines(userCache.toPath()) : List.<String>of()) {
            known.put(name.toLowerCase(), new ConsolePlayer(this, name, false, Set.of()));
        }
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File("."));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader()));
        }
        System.out.println("Ready: join NAME [op] [PERMISSION...], quit NAME, NAME /COMMAND ARGS..., stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.input(line.trim());
        }
        server.stop();
    }

    /** Reads the plugin.yml that the loader holds, makes its main class and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Objects.requireNonNull(loader.getResourceAsStream("plugin.yml"), "no plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        Map<String, PluginCommand> own = new HashMap<>();
        ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach((command, properties) ->
                own.put(command.toLowerCase(), new PluginCommand(command, properties == null ? null : (String) properties.get("usage"))));
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((permission, properties) ->
                permissionDefaults.put(permission, String.valueOf(properties == null ? "op" : properties.getOrDefault("default", "op"))));
        commands.putAll(own);
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(root, "plugins/" + name), loader, own);
        plugins.add(plugin);
        plugin.onEnable();
        System.out.println("Enabled " + name);
        return plugin;
    }

    /** One console line: join, quit, or a player's command. */
    public void input(String line) {
        String[] words = line.split("\\s+");
        if (words[0].equals("join") && words.length > 1) {
            join(words[1], Arrays.copyOfRange(words, 2, words.length));
        } else if (words[0].equals("quit") && words.length > 1) {
            quit(words[1]);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            command(words[0], line.substring(words[0].length()).trim());
        } else if (!line.isEmpty()) {
            System.out.println("Unknown line: " + line);
        }
    }

    /** The player comes online, an operator if the first word is op, holding the other words as permissions. */
    public ConsolePlayer join(String name, String... words) {
        boolean op = words.length > 0 && words[0].equals("op");
        ConsolePlayer player = new ConsolePlayer(this, name, op, new HashSet<>(Arrays.asList(words).subList(op ? 1 : 0, words.length)));
        known.put(name.toLowerCase(), player);
        online.put(name.toLowerCase(), player);
        System.out.println(name + " joined the game");
        return player;
    }

    public void quit(String name) {
        if (online.remove(name.toLowerCase()) != null) {
            System.out.println(name + " left the game");
        }
    }

    /** The online player types text, a command with its leading slash. */
    public void command(String name, String text) {
        ConsolePlayer player = online.get(name.toLowerCase());
        if (player == null) {
            System.out.println(name + " is not online");
            return;
        }
        String[] words = text.substring(1).trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            player.sendMessage("Unknown command.");
            return;
        }
        try {
            if (!command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && command.getUsage() != null) {
                // Usage lines go out exactly as plugin.yml wrote them; Bukkit first replaces
                // <command> in them with the label the player typed.
                for (String usage : command.getUsage().split("\n")) {
                    player.sendMessage(usage);
                }
            }
        } catch (Exception e) {
            player.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }

    public void stop() throws IOException {
        plugins.forEach(JavaPlugin::onDisable);
        List<String> names = new ArrayList<>();
        known.values().forEach(player -> names.add(player.getName()));
        Files.write(userCache.toPath(), names);
        System.out.println("Server stopped");
    }

    /** A permission nobody granted: its default in plugin.yml, and operators only when undeclared. */
    boolean hasByDefault(String permission, boolean op) {
        // Only true, op and not op are read here, and anything else denies. Bukkit also reads
        // spellings such as notop, !op, isop and operator as the matching defaults.
        switch (permissionDefaults.getOrDefault(permission, "op")) {
            case "true":
                return true;
            case "op":
                return op;
            case "not op":
                return !op;
            default:
                return false;
        }
    }

    public Player getPlayer(String name) {
        // Only an exact name, in any case, is found here; Bukkit's getPlayer also returns an
        // online player whose name starts with the given text.
        return online.get(name.toLowerCase());
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        ConsolePlayer player = known.get(Objects.requireNonNull(name, "Name cannot be null").toLowerCase());
        return player != null ? player : new ConsolePlayer(this, name, false, Set.of());
    }

    /** The known player with that UUID, else an offline player with no name, as one never seen. */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (ConsolePlayer player : known.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return new OfflinePlayer() {
            public UUID getUniqueId() {
                return id;
            }

            public String getName() {
                return null;
            }
        };
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return online.values();
    }
}
