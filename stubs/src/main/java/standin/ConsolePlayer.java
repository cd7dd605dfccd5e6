// Stand-in for the game server (stubs/, see README): a player, online or known from an earlier visit.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class ConsolePlayer implements Player {

    private final ConsoleServer server;
    private final String name;
    private final boolean op;
    private final Set<String> granted;
    private final List<String> messages = new ArrayList<>();

    ConsolePlayer(ConsoleServer server, String name, boolean op, Set<String> granted) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.granted = granted;
    }

    /** The same name always gives the same UUID. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return granted.contains(permission) || server.hasByDefault(permission, op);
    }

    /** Prints the message as the player would see it, and keeps it. */
    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    /** Every message sent to this player so far. */
    public List<String> getMessages() {
        return messages;
    }
}
