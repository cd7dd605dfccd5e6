/*
 * Static helpers over the active and closed report stores held in MelnezoReports: colour-code
 * translation, next-id allocation, id membership checks and counting a player's open reports. Each
 * lookup reads a store's top-level keys as integer report ids, so onEnable must have loaded the
 * stores first.
 */
package me.melnezo.stragglyreports;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Formatting {

    public static String colorize(final String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    // Next free report id across active and closed reports
    public static int getNextId() {
        int lastId = 0;
        for (String activeId : MelnezoReports.activeReports.getConfig().getKeys(false)) {
            if (Integer.parseInt(activeId) >= lastId) {
                lastId = Integer.parseInt(activeId);
            }
        }
        for (String closedId : MelnezoReports.closedReports.getConfig().getKeys(false)) {
            if (Integer.parseInt(closedId) >= lastId) {
                lastId = Integer.parseInt(closedId);
            }

        }
        return (lastId + 1);
    }

    // Checking for specific reports
    public static boolean isClosed(int id) {
        boolean closed = false;
        for (String ids : MelnezoReports.closedReports.getConfig().getKeys(false)) {
            if (Integer.parseInt(ids) == id) {
                closed = true;
            }
        }
        return closed;
    }

    public static boolean isOpen(int id) {
        boolean open = false;
        for (String ids : MelnezoReports.activeReports.getConfig().getKeys(false)) {
            if (Integer.parseInt(ids) == id) {
                open = true;
            }
        }
        return open;
    }

    public static boolean isHandled(int id) {
        boolean claimed = false;
        // Only the active store is read, so an id missing from it returns false.
        if (MelnezoReports.activeReports.getConfig().getString(id + ".handled") != null) {
            claimed = true;
        }
        return claimed;
    }

    public static int getOpenReports(Player player) {
        int opened = 0;
        for (String id : MelnezoReports.activeReports.getConfig().getKeys(false)) {
            // Counts reports whose stored sender-player text equals the player's UUID, ignoring
            // case.
            if (MelnezoReports.activeReports.getConfig().getString(id + ".sender-player").equalsIgnoreCase(String.valueOf(player.getUniqueId()))) {
                opened++;
            }
        }
        return opened;
    }

}
