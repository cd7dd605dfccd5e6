/*
 * Handles the /report command for players: with no words it lists usage, with a first word naming
 * a staff action it runs the method for that action, and with any other first word it treats that
 * word as a player name and files a report against it. Reports live in two shared config stores on
 * MelnezoReports, activeReports and closedReports, each keyed by a numeric id whose section holds
 * the reported player, sender, date, time, reason and, once taken, the handler's name. A report is
 * created in activeReports, marked by handleCMD, then copied into closedReports and removed from
 * activeReports by closeCMD. infoCMD, activeCMD and archiveCMD only read the stores, while
 * purgeCMD empties one or both. Each change is followed by saveConfig on the store it touched.
 */
package me.melnezo.stragglyreports.commands;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import me.melnezo.stragglyreports.Formatting;
import me.melnezo.stragglyreports.MelnezoReports;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Keeps no state of its own; all report data is read and written through the static stores and
 * helpers on MelnezoReports and Formatting.
 */
public class Reports implements CommandExecutor {
    /**
     * Returns false only when a player runs a command other than report, which makes Bukkit show
     * that command's usage; every other path returns true, including senders that aren't players
     * such as the console, which get no reply at all.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (command.getName().equalsIgnoreCase("report")) {
                // The base permission gates everything, staff subcommands included, and each
                // subcommand then checks its own permission node as well.
                if (player.hasPermission("stragglyreports.report")) {
                    if (args.length < 1) {
                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "Listing usages..."));
                        player.sendMessage(Formatting.colorize("&7- &f/report <player> <reason>"));
                        // The staff lines are shown only to holders of the staff node; holding it
                        // grants no subcommand by itself, since each one checks its own node.
                        if (player.hasPermission("stragglyreports.staff")) {
                            player.sendMessage(Formatting.colorize("&c&lStaff Usage:"));
                            player.sendMessage(Formatting.colorize("&7- &f/report handle <id> &7- Handle a report"));
                            player.sendMessage(Formatting.colorize("&7- &f/report close <id> &7- Close a report"));
                            player.sendMessage(Formatting.colorize("&7- &f/report info <id> &7- Get information on a report"));
                            player.sendMessage(Formatting.colorize("&7- &f/report active &7- List all active reports"));
                            player.sendMessage(Formatting.colorize("&7- &f/report archive &7-List all closed/archived reports"));
                            player.sendMessage(Formatting.colorize("&7- &f/report purge <active/archive/all> &7- Purge reports"));
                            player.sendMessage(Formatting.colorize(" "));
                            player.sendMessage(Formatting.colorize("&7As a staff member, you need to &f/report handle <id> &7and then"));
                            player.sendMessage(Formatting.colorize("&7you need to close it to archive it with &f/report close <id>&7."));
                            player.sendMessage(Formatting.colorize("&7You can fetch all open reports with &f/report active&7."));
                        }
                    } else {
                        // Subcommand words are matched case-insensitively and tested before the
                        // player-name branch, so a player whose name equals handle, close, info,
                        // active, archive or purge can't be reported with this command.
                        if (args[0].equalsIgnoreCase("handle")) {
                            if (player.hasPermission("stragglyreports.handle")) {
                                if (args.length == 2 && args[1].matches("-?\\d{1,9}")) {
                                    // The id is a whole number of up to nine digits, which
                                    // parseInt always reads. Other text gets the usage line. The
                                    // same holds for close and info.
                                    int id = Integer.parseInt(args[1]);
                                    // Any parsed id, negative ones included, is passed on, because
                                    // handleCMD does its own existence check against
                                    // activeReports.
                                    handleCMD(player, id);
                                } else {
                                    player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cUsage: /report handle <id>"));
                                }
                            } else {
                                player.sendMessage(Formatting.colorize("&cInsufficient Permissions."));
                            }
                        } else if (args[0].equalsIgnoreCase("close")) {
                            if (player.hasPermission("stragglyreports.close")) {
                                if (args.length == 2 && args[1].matches("-?\\d{1,9}")) {
                                    int id = Integer.parseInt(args[1]);
                                    closeCMD(player, id);
                                } else {
                                    player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cUsage: /report close <id>"));
                                }
                            } else {
                                player.sendMessage(Formatting.colorize("&cInsufficient Permissions."));
                            }
                        } else if (args[0].equalsIgnoreCase("info")) {
                            if (player.hasPermission("stragglyreports.info")) {
                                if (args.length == 2 && args[1].matches("-?\\d{1,9}")) {
                                    int id = Integer.parseInt(args[1]);
                                    infoCMD(player, id);
                                } else {
                                    player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cUsage: /report info <id>"));
                                }
                            } else {
                                player.sendMessage(Formatting.colorize("&cInsufficient Permissions."));
                            }
                        } else if (args[0].equalsIgnoreCase("active")) {
                            if (player.hasPermission("stragglyreports.active")) {
                                // Extra words after active or archive are refused with the usage
                                // line rather than ignored.
                                if (args.length == 1) {
                                    activeCMD(player);
                                } else {
                                    player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cUsage: /report active"));
                                }
                            } else {
                                player.sendMessage(Formatting.colorize("&cInsufficient Permissions."));
                            }
                        } else if (args[0].equalsIgnoreCase("archive")) {
                            if (player.hasPermission("stragglyreports.archive")) {
                                if (args.length == 1) {
                                    archiveCMD(player);
                                } else {
                                    player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cUsage: /report archive"));
                                }
                            } else {
                                player.sendMessage(Formatting.colorize("&cInsufficient Permissions."));
                            }
                        } else if (args[0].equalsIgnoreCase("purge")) {
                            if (player.hasPermission("stragglyreports.purge")) {
                                // The purge type word is passed on as typed; purgeCMD rejects
                                // unknown words itself.
                                if (args.length == 2) {
                                    purgeCMD(player, args[1]);
                                } else {
                                    player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cUsage: /report purge <active/archive/all>"));
                                }
                            } else {
                                player.sendMessage(Formatting.colorize("&cInsufficient Permissions."));
                            }
                        } else {
                            // Check if Player is online
                            if (Bukkit.getPlayer(args[0]) == null) {
                                // Player may be offline, Fetch OfflinePlayer.
                                OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
                                // Unlike the online branch, no exempt check is made for an offline
                                // target; the reason check comes first and the per-player limit
                                // second.
                                if (args.length < 2) {
                                    player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cPlease specify a reason for this report."));
                                } else {
                                    //Run checks
                                    if (Formatting.getOpenReports(player) + 1 > MelnezoReports.config.getConfig().getInt("PLAYER-LIMIT")) {
                                        // Reached when one more report would pass PLAYER-LIMIT:
                                        // with a limit of 3 and Formatting.getOpenReports giving 3
                                        // for the sender, 4 > 3 refuses, while with 2 open, 3 > 3
                                        // is false and the report is filed.
                                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cYou can only have " + MelnezoReports.config.getConfig().getInt("PLAYER-LIMIT") + " active reports."));
                                    } else {

                                        // Generate Reason
                                        String reason = "";
                                        // Appends each word after the name followed by a space, so
                                        // /report Steve flying fast gives the reason "flying fast
                                        // " with one trailing space, which is stored and echoed as
                                        // is.
                                        for (int i = 1; i < args.length; i++) {
                                            reason += args[i] + " ";
                                        }
                                        // Formatting
                                        DateFormat dayF = new SimpleDateFormat("MM/dd/yy");
                                        DateFormat timeF = new SimpleDateFormat("HH:mm:ss");
                                        // Both strings come from this one Date, so day and time
                                        // describe the same instant, formatted in the server's
                                        // default time zone; the day carries a two-digit year.
                                        Date timeDay = new Date();
                                        String day = dayF.format(timeDay);
                                        String time = timeF.format(timeDay);

                                        //Generate Report ID
                                        int reportId = Formatting.getNextId();
                                        //Create Report
                                        MelnezoReports.activeReports.getConfig().set(reportId + ".reported-player", String.valueOf(target.getUniqueId()));
                                        // The name is stored as the sender typed it, while
                                        // reported-player holds the UUID Bukkit resolved for that
                                        // typed name.
                                        MelnezoReports.activeReports.getConfig().set(reportId + ".reported-player-name", args[0]);
                                        MelnezoReports.activeReports.getConfig().set(reportId + ".sender-player", String.valueOf(player.getUniqueId()));
                                        // Dotted paths make each report a section named by its id,
                                        // and date.time and date.day nest one level deeper;
                                        // handleCMD, closeCMD and infoCMD read these exact paths.
                                        MelnezoReports.activeReports.getConfig().set(reportId + ".date.time", time);
                                        MelnezoReports.activeReports.getConfig().set(reportId + ".date.day", day);
                                        MelnezoReports.activeReports.getConfig().set(reportId + ".reason", reason);
                                        // Saved before the confirmation, so the report is already
                                        // written when the sender is told its id.
                                        MelnezoReports.activeReports.saveConfig();
                                        // Send Message
                                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "You have successfully reported " + target.getName() + " for " + reason + ". Report ID: &c" + reportId));

                                        // Alert Staff
                                        for (Player staff : Bukkit.getOnlinePlayers()) {
                                            // Every online player holding the alert node is told,
                                            // the sender too if they hold it; the second line
                                            // repeats the id inside the handle command for staff
                                            // to type.
                                            if (staff.hasPermission("stragglyreports.alert")) {
                                                staff.sendMessage(Formatting.colorize(MelnezoReports.prefix + "A new report has been created with the ID of &f" + reportId));
                                                staff.sendMessage(Formatting.colorize("&7( Type &f/report handle " + reportId + " &7to handle it. )"));
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Player is Online.
                                Player target = Bukkit.getPlayer(args[0]);

                                // Exempt online targets are refused before the reason and limit
                                // checks run.
                                if (target.hasPermission("stragglyreports.report.exempt")) {
                                    player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cThat player is exempt from being reported."));
                                } else {
                                    if (args.length < 2) {
                                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cPlease specify a reason for this report."));
                                    } else {
                                        // Run Checks
                                        if (Formatting.getOpenReports(player) + 1 > MelnezoReports.config.getConfig().getInt("PLAYER-LIMIT")) {
                                            player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cYou can only have " + MelnezoReports.config.getConfig().getInt("PLAYER-LIMIT") + " active reports."));
                                        } else {

                                            // Generate Reason
                                            String reason = "";
                                            // From here the steps match the offline branch, except
                                            // that reported-player-name takes the online player's
                                            // name rather than the typed argument.
                                            for (int i = 1; i < args.length; i++) {
                                                reason += args[i] + " ";
                                            }
                                            // Formatting
                                            DateFormat dayF = new SimpleDateFormat("MM/dd/yy");
                                            DateFormat timeF = new SimpleDateFormat("HH:mm:ss");
                                            Date timeDay = new Date();
                                            String day = dayF.format(timeDay);
                                            String time = timeF.format(timeDay);

                                            // Generate Report ID
                                            int reportId = Formatting.getNextId();
                                            // Create Report
                                            MelnezoReports.activeReports.getConfig().set(reportId + ".reported-player", String.valueOf(target.getUniqueId()));
                                            MelnezoReports.activeReports.getConfig().set(reportId + ".reported-player-name", target.getName());
                                            MelnezoReports.activeReports.getConfig().set(reportId + ".sender-player", String.valueOf(player.getUniqueId()));
                                            MelnezoReports.activeReports.getConfig().set(reportId + ".date.time", time);
                                            MelnezoReports.activeReports.getConfig().set(reportId + ".date.day", day);
                                            MelnezoReports.activeReports.getConfig().set(reportId + ".reason", reason);
                                            MelnezoReports.activeReports.saveConfig();
                                            // Send Message
                                            player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "You have successfully reported " + target.getName() + " for " + reason + ". Report ID: &c" + reportId));

                                            // Alert Staff
                                            for (Player staff : Bukkit.getOnlinePlayers()) {
                                                if (staff.hasPermission("stragglyreports.alert")) {
                                                    staff.sendMessage(Formatting.colorize(MelnezoReports.prefix + "A new report has been created with the ID of &f" + reportId));
                                                    staff.sendMessage(Formatting.colorize("&7( Type &f/report handle " + reportId + " &7to handle it. )"));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Senders without the base permission get this for every input, the bare usage
                    // request included.
                    player.sendMessage(Formatting.colorize("&cInsufficient Permissions."));
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Claims an open report for the caller. It is refused if Formatting.isOpen says the id isn't
     * active, or if Formatting.isHandled says it is already claimed, in which case the stored
     * handler name is shown. Otherwise the caller's name is written to the handled key and saved
     * before the details print, so a later handle on the same id is refused.
     */
    public void handleCMD(Player player, int id) {
        // Check if Report exists
        if (!Formatting.isOpen(id)) {
            player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cThat report isn't open or it doesn't exist."));
        } else {
            // Check if Report has already been "Handled"
            if (Formatting.isHandled(id)) {
                player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cThis report has been handled by " + MelnezoReports.activeReports.getConfig().getString(id + ".handled")));
            } else {
                // Set Report to be Handled
                MelnezoReports.activeReports.getConfig().set(id + ".handled", player.getName());
                MelnezoReports.activeReports.saveConfig();
                // Send Message to Player
                player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&lReport Information:"));
                // reported-player is the stored UUID string, and the bracketed name is the one
                // recorded when the report was made.
                player.sendMessage(Formatting.colorize("&7Reported Player: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".reported-player") + " &7(&f" + MelnezoReports.activeReports.getConfig().getString(id + ".reported-player-name") + "&7)"));

                // Only show the sender's name if it fits a username's length
                if (Bukkit.getOfflinePlayer(UUID.fromString(MelnezoReports.activeReports.getConfig().getString(id + ".sender-player"))).getName().length() <= 16) {
                    // The sender is looked up again by the stored UUID each time, so the name
                    // shown is whatever Bukkit currently knows for that UUID, not a name saved
                    // with the report.
                    player.sendMessage(Formatting.colorize("&7Reported By: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".sender-player") + "&7(&f" + Bukkit.getOfflinePlayer(UUID.fromString(MelnezoReports.activeReports.getConfig().getString(id + ".sender-player"))).getName() + "&7)"));
                } else {
                    player.sendMessage(Formatting.colorize("&7Reported By: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".sender-player") + "&7(&fN/A&7)"));
                }

                player.sendMessage(Formatting.colorize("&7Date: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".date.day")));
                player.sendMessage(Formatting.colorize("&7Time: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".date.time")));
                player.sendMessage(Formatting.colorize("&7Reason: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".reason")));
                player.sendMessage(Formatting.colorize("&7Handled By: &f" + player.getName()));
                player.sendMessage(Formatting.colorize("&7&o( You have handled this report. Type &f/report close " + id + "&7&o to close this report. )"));
            }
        }
    }

    /**
     * Archives an open report: the seven fields are copied from activeReports into closedReports
     * under the same id, then the whole id section is removed from activeReports. Closing doesn't
     * require a prior handle.
     */
    public void closeCMD(Player player, int id) {
        //Check if Report exists
        if (!Formatting.isOpen(id)) {
            player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cThat report isn't open or it doesn't exist."));
        } else {
            // Create Archived Report
            MelnezoReports.closedReports.getConfig().set(id + ".reported-player", MelnezoReports.activeReports.getConfig().getString(id + ".reported-player"));
            MelnezoReports.closedReports.getConfig().set(id + ".sender-player", MelnezoReports.activeReports.getConfig().getString(id + ".sender-player"));
            MelnezoReports.closedReports.getConfig().set(id + ".date.time", MelnezoReports.activeReports.getConfig().getString(id + ".date.time"));
            MelnezoReports.closedReports.getConfig().set(id + ".date.day", MelnezoReports.activeReports.getConfig().getString(id + ".date.day"));
            MelnezoReports.closedReports.getConfig().set(id + ".reason", MelnezoReports.activeReports.getConfig().getString(id + ".reason"));
            MelnezoReports.closedReports.getConfig().set(id + ".reported-player-name", MelnezoReports.activeReports.getConfig().getString(id + ".reported-player-name"));
            // For a report never handled this copies null, so the archived report gets no handled
            // key and infoCMD later shows it as not handled.
            MelnezoReports.closedReports.getConfig().set(id + ".handled", MelnezoReports.activeReports.getConfig().getString(id + ".handled"));

            // Remove Active Report
            MelnezoReports.activeReports.getConfig().set(String.valueOf(id), null);
            // Nulling the id path just above drops the report's whole section, date sub-section
            // included, in memory; this save writes that removal out.
            MelnezoReports.activeReports.saveConfig();

            // Save Archived Report
            MelnezoReports.closedReports.saveConfig();

            // Send Message
            player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "You have successfully closed report " + "&f" + id));
            player.sendMessage(Formatting.colorize("&7&o( This report has been archived. )"));
        }
    }

    /**
     * Shows one report, reading closedReports when Formatting.isOpen says the id isn't active and
     * activeReports when it is. The closed view adds the sender's current name and the handler and
     * marks the report closed; the active view shows the sender only as the stored UUID string and
     * doesn't show the handler.
     */
    public void infoCMD(Player player, int id) {
        if (!Formatting.isOpen(id)) {
            // For an id absent from closedReports, sender-player reads as null, UUID.fromString
            // throws, and the catch answers that the report doesn't exist.
            try {
                player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&lReport Information:"));
                player.sendMessage(Formatting.colorize("&7Reported Player: &f" + MelnezoReports.closedReports.getConfig().getString(id + ".reported-player") + " &7(&f" + MelnezoReports.closedReports.getConfig().getString(id + ".reported-player-name") + "&7)"));

                // Only show the sender's name if it fits a username's length
                if (Bukkit.getOfflinePlayer(UUID.fromString(MelnezoReports.closedReports.getConfig().getString(id + ".sender-player"))).getName().length() <= 16) {
                    player.sendMessage(Formatting.colorize("&7Reported By: &f" + MelnezoReports.closedReports.getConfig().getString(id + ".sender-player") + "&7(&f" + Bukkit.getOfflinePlayer(UUID.fromString(MelnezoReports.closedReports.getConfig().getString(id + ".sender-player"))).getName() + "&7)"));
                } else {
                    player.sendMessage(Formatting.colorize("&7Reported By: &f" + MelnezoReports.closedReports.getConfig().getString(id + ".sender-player") + "&7(&fN/A&7)"));
                }

                player.sendMessage(Formatting.colorize("&7Date: &f" + MelnezoReports.closedReports.getConfig().getString(id + ".date.day")));
                player.sendMessage(Formatting.colorize("&7Time: &f" + MelnezoReports.closedReports.getConfig().getString(id + ".date.time")));
                player.sendMessage(Formatting.colorize("&7Reason: &f" + MelnezoReports.closedReports.getConfig().getString(id + ".reason")));

                // A null here means the report was closed without a handle, since closeCMD copies
                // whatever handled value it finds.
                if (MelnezoReports.closedReports.getConfig().getString(id + ".handled") == null) {
                    player.sendMessage(Formatting.colorize("&7This report hasn't been handled. Type &f/report handle " + id + " &7to handle this report."));
                } else {
                    player.sendMessage(Formatting.colorize("&7Handled By: &f" + MelnezoReports.closedReports.getConfig().getString(id + ".handled")));
                }
                player.sendMessage(Formatting.colorize("&7&o( Please note that this report has been &c&lclosed &7&o)"));
            } catch (Exception e) {
                player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cThat report doesn't exist..."));
            }
        } else {
            // No UUID is parsed in this branch, so it runs without a catch.
            player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&lReport Information:"));
            player.sendMessage(Formatting.colorize("&7Reported Player: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".reported-player") + " &7(&f" + MelnezoReports.activeReports.getConfig().getString(id + ".reported-player-name") + "&7)"));
            player.sendMessage(Formatting.colorize("&7Reported By: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".sender-player")));
            player.sendMessage(Formatting.colorize("&7Date: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".date.day")));
            player.sendMessage(Formatting.colorize("&7Time: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".date.time")));
            player.sendMessage(Formatting.colorize("&7Reason: &f" + MelnezoReports.activeReports.getConfig().getString(id + ".reason")));
        }
    }

    /**
     * Prints each top-level key of activeReports, which are the report ids, one per line, then how
     * many there were; with no reports it still prints the header, a blank line and a count of 0.
     */
    public void activeCMD(Player player) {
        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "Listing open reports..."));

        // Enumerate over active reports
        int openids = 0;
        // getKeys(false) returns only the top-level keys, so each report's nested fields are
        // neither listed nor counted.
        for (String ids : MelnezoReports.activeReports.getConfig().getKeys(false)) {
            openids++;
            player.sendMessage(Formatting.colorize("&f" + ids));
        }
        // Spacing
        player.sendMessage(Formatting.colorize(" "));
        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&lReport Statistics:"));
        player.sendMessage(Formatting.colorize("&7Current Open Reports: &f" + openids));
    }

    /**
     * Lists closedReports the same way activeCMD lists activeReports; the total counts every
     * archived id, whether or not it carries a handled name.
     */
    public void archiveCMD(Player player) {
        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "Listing archived reports..."));

        // Enumerate over closed reports
        int archivedIds = 0;
        for (String ids : MelnezoReports.closedReports.getConfig().getKeys(false)) {
            archivedIds++;
            player.sendMessage(Formatting.colorize("&f" + ids));
        }
        // Spacing
        player.sendMessage(Formatting.colorize(" "));
        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&lReport Statistics:"));
        player.sendMessage(Formatting.colorize("&7Total Handled Reports: &f" + archivedIds));
    }

    /**
     * Deletes whole reports by setting each top-level id to null in the chosen store: ACTIVE,
     * ARCHIVE or ALL. Each store touched is saved even when it was empty, and the reply depends on
     * whether any id was removed. Any exception inside is reported to the caller in a short
     * message and its stack trace printed.
     */
    public void purgeCMD(Player player, String type) {
        // Basic Error handling.
        try {
            // Upper-casing the type lets purge all, ALL and All pick the same case.
            switch (type.toUpperCase()) {
                case "ACTIVE":
                    // Purge only Active Reports.
                    int activePurged = 0;
                    for (String id : MelnezoReports.activeReports.getConfig().getKeys(false)) {
                        activePurged++;
                        // Each counted id is removed along with its whole section.
                        MelnezoReports.activeReports.getConfig().set(id, null);
                    }
                    MelnezoReports.activeReports.saveConfig();
                    if (activePurged > 0) {
                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "You have successfully purged all active reports."));
                    } else {
                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "No reports were found."));
                    }
                    break;
                case "ARCHIVE":
                    // Purge only Closed Reports.
                    int archivePurged = 0;
                    for (String id : MelnezoReports.closedReports.getConfig().getKeys(false)) {
                        archivePurged++;
                        MelnezoReports.closedReports.getConfig().set(id, null);
                    }
                    MelnezoReports.closedReports.saveConfig();
                    if (archivePurged > 0) {
                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "You have successfully purged all archived reports."));
                    } else {
                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "No reports were found."));
                    }
                    break;
                case "ALL":
                    // Purge Both Active and Closed Reports and show stats
                    int all_activePurged = 0;
                    // ALL clears and saves the active store before touching the archive, then sums
                    // both counts for the statistics; 2 active and 5 archived reports give a total
                    // of 7.
                    for (String id : MelnezoReports.activeReports.getConfig().getKeys(false)) {
                        all_activePurged++;
                        MelnezoReports.activeReports.getConfig().set(id, null);
                    }
                    MelnezoReports.activeReports.saveConfig();
                    int all_archivePurged = 0;
                    for (String id : MelnezoReports.closedReports.getConfig().getKeys(false)) {
                        all_archivePurged++;
                        MelnezoReports.closedReports.getConfig().set(id, null);
                    }
                    MelnezoReports.closedReports.saveConfig();
                    // The success lines appear when either store had reports; only when both were
                    // empty does the not-found message show.
                    if ((all_activePurged + all_archivePurged) > 0) {
                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "You have successfully purged all active and archived reports."));
                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "Purge Statistics:"));
                        player.sendMessage(Formatting.colorize("&7Active Reports Purged: &f&l" + all_activePurged));
                        player.sendMessage(Formatting.colorize("&7Archived Reports Purged: &f&l" + all_archivePurged));
                        player.sendMessage(Formatting.colorize("&7Total Reports Purged: &f&l" + (all_activePurged + all_archivePurged)));
                    } else {
                        player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "No reports were found."));
                    }
                    break;
                // An unknown word changes nothing and saves nothing.
                default:
                    player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "&cThat purge type doesn't exist..."));
                    break;
            }
        } catch (Exception e) {
            player.sendMessage(Formatting.colorize(MelnezoReports.prefix + "Something went wrong while purging reports..."));
            // The trace goes to the server's standard error, while the player sees only the short
            // message above.
            e.printStackTrace();
        }
    }
}
