// Stand-in for the Bukkit API (stubs/, see README).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();
}
