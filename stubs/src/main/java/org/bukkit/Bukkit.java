// Stand-in for the Bukkit API (stubs/, see README): the static access to the console server's players.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;

import standin.ConsoleServer;

public final class Bukkit {

    private static ConsoleServer server;

    private Bukkit() {
    }

    /** Called by the stand-in server when it starts. */
    public static void setServer(ConsoleServer consoleServer) {
        server = consoleServer;
    }

    /** The online player of that name, in any case, else null. */
    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    /** A known player of that name, else a new offline player; a null name throws. */
    public static OfflinePlayer getOfflinePlayer(String name) {
        return server.getOfflinePlayer(name);
    }

    /** The known player with that UUID, else one with no name. */
    public static OfflinePlayer getOfflinePlayer(UUID id) {
        return server.getOfflinePlayer(id);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
