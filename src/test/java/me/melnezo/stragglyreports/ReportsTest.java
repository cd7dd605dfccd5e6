/*
 * Drives the /report plug-in end to end. Before every test a new ConsoleServer is built over a
 * JUnit temporary folder and loads the plug-in from the test class loader. Console lines are then
 * fed in, and each test checks the messages players received and the YAML files left under
 * plugins/MelnezoReports. The helpers share the server field, which restart swaps for a new server
 * on the same folder after stop has written the user cache. said and last need the player online
 * on the current server, and read reloads a file from disk each time, so it shows only what the
 * plug-in has saved.
 */
package me.melnezo.stragglyreports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsolePlayer;
import standin.ConsoleServer;

/**
 * Each test loads the plug-in through the stand-in server, as a server loads it from its jar
 * (plugin.yml, onEnable, the /report executor), and types console lines into it.
 */
class ReportsTest {

    /**
     * JUnit gives each test its own empty folder, which acts as the server's working folder, so no
     * test sees another's reports or user cache.
     */
    @TempDir
    File root;

    ConsoleServer server;

    @BeforeEach
    void start() throws Exception {
        // Constructing the server also points the static Bukkit calls at it, which must happen
        // before load runs onEnable.
        server = new ConsoleServer(root);
        // The test class loader holds plugin.yml and the plug-in classes, as a jar's loader would.
        server.load(getClass().getClassLoader());
    }

    void restart() throws Exception {
        // stop runs onDisable and writes the known names to usercache.txt. The new server then
        // knows those names but has nobody online and no operators, so tests must join players
        // again.
        server.stop();
        start();
    }

    /** Console lines: join NAME [op] [PERMISSION...], quit NAME, NAME /COMMAND ARGS... */
    void console(String... lines) {
        for (String line : lines) {
            // Each line is handled fully before the next, so a later command sees what the earlier
            // ones did.
            server.input(line);
        }
    }

    /** Everything the online player was sent, without colour codes; cleared when forget. */
    String said(String name, boolean forget) {
        // getPlayer finds only online players, so asking after a quit or a restart without a new
        // join ends in a NullPointerException on the next line.
        ConsolePlayer player = (ConsolePlayer) server.getPlayer(name);
        // Each section sign is dropped with the character after it, so a '&7> ' prefix, once
        // translated, compares as '> '.
        String said = String.join("\n", player.getMessages()).replaceAll("\u00A7.", "");
        if (forget) {
            // Clearing lets the next check see only the replies to the commands that follow.
            player.getMessages().clear();
        }
        return said;
    }

    String last(String name) {
        String said = said(name, false);
        // With one message lastIndexOf gives -1 and the whole text is kept; with none the result
        // is the empty string.
        return said.substring(said.lastIndexOf('\n') + 1);
    }

    File file(String name) {
        return new File(root, "plugins/MelnezoReports/" + name + ".yml");
    }

    YamlConfiguration read(String name) {
        // A missing file loads as an empty configuration, so getKeys gives an empty set.
        return YamlConfiguration.loadConfiguration(file(name));
    }

    @Test
    void startCopiesTheConfigAndAddsAMissingPlayerLimit() throws Exception {
        // The first start leaves a config.yml whose PLAYER-LIMIT reads 3.
        assertEquals(3, read("config").getInt("PLAYER-LIMIT"));
        console("join Alice", "Alice /report");
        assertTrue(said("Alice", false).startsWith("[Reports] Listing usages..."));

        // The file now holds only a prefix. After the restart the limit reads 3 again, and replies
        // begin with '> ', so the plug-in reads the file when it is enabled.
        Files.writeString(file("config").toPath(), "PREFIX: '&7> '\n");
        restart();
        assertEquals(3, read("config").getInt("PLAYER-LIMIT"));
        console("join Bob", "Bob /report Carl spam");
        assertTrue(last("Bob").startsWith("> You have successfully reported Carl"), last("Bob"));
    }

    @Test
    void usageWithoutArgumentsShowsStaffUsageToOperatorsOnly() {
        // The op word makes Steve an operator, who passes permissions that plugin.yml leaves at
        // the op default.
        console("join Alice", "join Steve op", "Alice /report", "Steve /report");
        assertTrue(said("Alice", false).contains("/report <player> <reason>"));
        assertFalse(said("Alice", false).contains("Staff Usage"));
        assertTrue(said("Steve", false).contains("Staff Usage:\n- /report handle <id> - Handle a report"));
    }

    @Test
    void reportAnOnlinePlayer() {
        // Steve is not an operator and holds only the alert permission. The reported name is typed
        // as 'bob', yet the record keeps the online player's own name, 'Bob'.
        console("join Alice", "join Bob", "join Steve stragglyreports.alert", "Alice /report bob spam chat");
        YamlConfiguration active = read("active-reports");
        assertEquals(server.getPlayer("Bob").getUniqueId().toString(), active.getString("1.reported-player"));
        assertEquals("Bob", active.getString("1.reported-player-name"));
        assertEquals(server.getPlayer("Alice").getUniqueId().toString(), active.getString("1.sender-player"));
        // Each reason word is followed by a space, so 'spam chat' is stored as 'spam chat ' and
        // echoed as 'for spam chat .'.
        assertEquals("spam chat ", active.getString("1.reason"));
        assertTrue(active.getString("1.date.day").matches("\\d\\d/\\d\\d/\\d\\d"));
        assertTrue(active.getString("1.date.time").matches("\\d\\d:\\d\\d:\\d\\d"));
        // assertEquals on all of Alice's messages proves she received this one line and nothing
        // else.
        assertEquals("[Reports] You have successfully reported Bob for spam chat . Report ID: 1", said("Alice", false));
        assertTrue(said("Steve", false).contains("A new report has been created with the ID of 1"));
        assertEquals("", said("Bob", false));
    }

    @Test
    void refusedReports() {
        // Bob holds the exempt permission; Carl to Fay are plain players used to reach the limit.
        console("join Alice", "join Bob stragglyreports.report.exempt", "join Carl", "join Dan", "join Eve", "join Fay");
        console("Alice /report Bob hacking");
        assertEquals("[Reports] That player is exempt from being reported.", last("Alice"));
        console("Alice /report Carl");
        assertEquals("[Reports] Please specify a reason for this report.", last("Alice"));
        // The first three reports get IDs 1 to 3; the fourth meets the limit of 3, and nothing
        // more is written.
        console("Alice /report Carl spam", "Alice /report Dan spam", "Alice /report Eve spam", "Alice /report Fay spam");
        assertEquals("[Reports] You can only have 3 active reports.", last("Alice"));
        assertEquals(Set.of("1", "2", "3"), read("active-reports").getKeys(false));
    }

    @Test
    void reportAnOfflinePlayerKeepsTheTypedNameAndIdsGoOnAfterClosedOnes() {
        // Bob joins and quits so he is known but offline; Zed and Yan never joined.
        console("join Steve op", "join Bob", "quit Bob");
        // Trace: bob gets 1, Zed 2, close 2 removes it, and Yan gets 3 instead of reusing 2,
        // leaving keys 1 and 3.
        console("Steve /report bob hacking", "Steve /report Zed flying", "Steve /report close 2", "Steve /report Yan spam");
        YamlConfiguration active = read("active-reports");
        // getOfflinePlayer('Bob') returns the known player, so this UUID is Bob's; a new player
        // named 'bob' would hash to another UUID.
        assertEquals(server.getOfflinePlayer("Bob").getUniqueId().toString(), active.getString("1.reported-player"));
        assertEquals("bob", active.getString("1.reported-player-name"));
        assertEquals(Set.of("1", "3"), active.getKeys(false));
    }

    @Test
    void handleClaimsAnOpenReportOnce() {
        // Bob never joins, so the report names an unseen offline player.
        console("join Alice", "join Steve op", "join Tom op", "Alice /report Bob griefing", "Steve /report handle 1");
        assertEquals("Steve", read("active-reports").getString("1.handled"));
        assertTrue(said("Steve", false).contains("Reason: griefing \nHandled By: Steve"));
        // Tom is an operator too, but report 1 already has a handler; ID 2 was never made.
        console("Tom /report handle 1");
        assertEquals("[Reports] This report has been handled by Steve", last("Tom"));
        console("Tom /report handle 2");
        assertEquals("[Reports] That report isn't open or it doesn't exist.", last("Tom"));
    }

    @Test
    void closeMovesTheReportToTheClosedFile() {
        console("join Alice", "join Steve op", "Alice /report Bob griefing", "Steve /report handle 1", "Steve /report close 1");
        // get gives null once the path is gone, so close removed the whole entry.
        assertNull(read("active-reports").get("1"));
        YamlConfiguration closed = read("closed-reports");
        assertEquals("griefing ", closed.getString("1.reason"));
        assertEquals("Bob", closed.getString("1.reported-player-name"));
        assertEquals("Steve", closed.getString("1.handled"));
        console("Steve /report close 1");
        assertEquals("[Reports] That report isn't open or it doesn't exist.", last("Steve"));
    }

    @Test
    void infoShowsOpenAndClosedReports() {
        console("join Alice", "join Steve op", "Alice /report Bob griefing", "Steve /report info 1");
        YamlConfiguration active = read("active-reports");
        // Reported By shows the sender's UUID, not a name. Date and time come from the saved file,
        // so the check does not depend on the clock.
        assertTrue(said("Steve", true).endsWith("(Bob)\nReported By: " + server.getPlayer("Alice").getUniqueId() + "\nDate: "
                + active.getString("1.date.day") + "\nTime: " + active.getString("1.date.time") + "\nReason: griefing "));

        console("Steve /report handle 1", "Steve /report close 1");
        said("Steve", true);
        console("Steve /report info 1");
        String shown = said("Steve", true);
        assertTrue(shown.contains("(Bob)"), shown);
        assertTrue(shown.endsWith("Reason: griefing \nHandled By: Steve\n( Please note that this report has been closed )"), shown);

        // Report 2 is closed without a handler, so info says it was never handled.
        console("Alice /report Carl spam", "Steve /report close 2", "Steve /report info 2");
        assertTrue(said("Steve", true).contains("Reason: spam \nThis report hasn't been handled."));

        console("Steve /report info 9");
        assertEquals("[Reports] That report doesn't exist...", last("Steve"));
    }

    @Test
    void activeAndArchiveListTheirIds() {
        console("join Alice", "join Steve op", "Alice /report Bob griefing", "Alice /report Carl spam", "Steve /report close 1");
        said("Steve", true);
        console("Steve /report active");
        // IDs are listed one per line, then a line holding a single space, then the statistics.
        assertEquals("[Reports] Listing open reports...\n2\n \n[Reports] Report Statistics:\nCurrent Open Reports: 1", said("Steve", true));
        console("Steve /report archive");
        assertEquals("[Reports] Listing archived reports...\n1\n \n[Reports] Report Statistics:\nTotal Handled Reports: 1", said("Steve", true));
    }

    @Test
    void purgeClearsWhatItsTypeNames() {
        console("join Alice", "join Steve op", "Alice /report Bob griefing", "Alice /report Carl spam", "Steve /report close 1");
        // Only the closed file is emptied; open report 2 stays.
        console("Steve /report purge archive");
        assertEquals(Set.of(), read("closed-reports").getKeys(false));
        assertEquals(Set.of("2"), read("active-reports").getKeys(false));
        console("Steve /report purge active");
        assertEquals(Set.of(), read("active-reports").getKeys(false));
        // Purging an already empty type only gives the no-reports message.
        console("Steve /report purge active");
        assertEquals("[Reports] No reports were found.", last("Steve"));

        console("Alice /report Bob griefing", "Alice /report Carl spam", "Steve /report close 1");
        said("Steve", true);
        console("Steve /report purge all");
        // After the purges one open and one closed report exist, so the counts are 1, 1 and 2.
        assertTrue(said("Steve", false).endsWith("Active Reports Purged: 1\nArchived Reports Purged: 1\nTotal Reports Purged: 2"));
        assertEquals(Set.of(), read("active-reports").getKeys(false));
        assertEquals(Set.of(), read("closed-reports").getKeys(false));
        // Only the exact type words are accepted; 'archived' is not 'archive'.
        console("Steve /report purge archived");
        assertEquals("[Reports] That purge type doesn't exist...", last("Steve"));
        console("Steve /report purge");
        assertEquals("[Reports] Usage: /report purge <active/archive/all>", last("Steve"));
    }

    @Test
    void staffSubcommandsNeedTheirPermissions() {
        console("join Alice", "Alice /report Bob griefing");
        said("Alice", true);
        // Alice is no operator and holds no permissions. Each subcommand must give exactly this
        // one line, and forget clears it before the next loop.
        for (String subcommand : new String[] {"handle 1", "close 1", "info 1", "active", "archive", "purge all"}) {
            console("Alice /report " + subcommand);
            assertEquals("Insufficient Permissions.", said("Alice", true), subcommand);
        }
        // Report 1 is still open, so none of the refused subcommands changed it.
        assertEquals(Set.of("1"), read("active-reports").getKeys(false));
    }

    @Test
    void reportsSurviveARestart() throws Exception {
        // Report 1 ends closed and handled by Steve, and report 2 stays open across the restart.
        console("join Alice", "join Steve op", "Alice /report Bob griefing", "Steve /report handle 1", "Steve /report close 1", "Alice /report Carl spam");
        restart();
        // Steve joins again with op, because the user cache keeps names only. Dan's report gets 3,
        // so numbering carries on after the restart.
        console("join Alice", "join Steve op", "Steve /report info 1", "Alice /report Dan spam");
        assertTrue(said("Steve", false).contains("Handled By: Steve"));
        assertEquals(Set.of("2", "3"), read("active-reports").getKeys(false));
    }
}
