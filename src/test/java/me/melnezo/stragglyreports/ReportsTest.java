package me.melnezo.stragglyreports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsolePlayer;
import standin.ConsoleServer;

/**
 * Each test loads the plug-in through the stand-in server, as a server loads it from its jar:
 * plugin.yml, onEnable and the /report executor.
 */
class ReportsTest {

    @TempDir
    File root;

    ConsoleServer server;

    @BeforeEach
    void start() throws Exception {
        server = new ConsoleServer(root);
        server.load(getClass().getClassLoader());
    }

    /** Everything the player was sent, without colour codes. */
    static String said(ConsolePlayer player) {
        return String.join("\n", player.getMessages()).replaceAll("\u00A7.", "");
    }

    YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(root, "plugins/MelnezoReports/" + name + ".yml"));
    }

    @Test
    void reportAnOnlinePlayer() {
        ConsolePlayer alice = server.join("Alice");
        ConsolePlayer bob = server.join("Bob");
        ConsolePlayer steve = server.join("Steve", "stragglyreports.alert");
        server.command("Alice", "/report bob spam chat");

        YamlConfiguration active = file("active-reports");
        assertEquals(bob.getUniqueId().toString(), active.getString("1.reported-player"));
        assertEquals("Bob", active.getString("1.reported-player-name"));
        assertEquals(alice.getUniqueId().toString(), active.getString("1.sender-player"));
        assertEquals("spam chat ", active.getString("1.reason"));
        assertTrue(active.getString("1.date.day").matches("\\d\\d/\\d\\d/\\d\\d"));
        assertTrue(active.getString("1.date.time").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(said(alice).endsWith("You have successfully reported Bob for spam chat . Report ID: 1"), said(alice));
        assertTrue(said(steve).contains("A new report has been created with the ID of 1"));
        assertEquals("", said(bob));
    }
}
