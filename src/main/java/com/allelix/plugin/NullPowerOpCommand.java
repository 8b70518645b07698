/*
 * Lets a sender with allelix.op revoke jamatop status by player name; any other argument shape
 * prints usage. The name is resolved to an offline player and its UUID is compared with the one in
 * DataStore. Only on a match is the role cleared and persisted, and the player is notified if
 * online.
 */
package com.allelix.plugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NullPowerOpCommand implements CommandExecutor {

    private final DataStore dataStore;

    public NullPowerOpCommand(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("allelix.op")) {
            sender.sendMessage(Component.text("You do not have permission to use this command.", NamedTextColor.RED));
            return true;
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
            String targetName = args[1];
            // Lookup by name also returns an OfflinePlayer for names that have never joined. Its
            // UUID will not match, so those names end at the "not currently" message.
            OfflinePlayer target = Bukkit.getOfflinePlayer(targetName);

            if (!dataStore.isJamatop(target.getUniqueId())) {
                sender.sendMessage(Component.text(targetName + " is not currently Jamatop.", NamedTextColor.RED));
                return true;
            }

            dataStore.clearJamatop();
            sender.sendMessage(Component.text(targetName + "'s Jamatop status has been removed.", NamedTextColor.GREEN));

            // isOnline is checked first, and getPlayer's result is still null-checked before
            // sending the message.
            if (target.isOnline()) {
                Player onlineTarget = target.getPlayer();
                if (onlineTarget != null) {
                    onlineTarget.sendMessage(Component.text("Your Jamatop status has been removed.", NamedTextColor.RED));
                }
            }

            return true;
        }

        sender.sendMessage(Component.text("Usage: /nullpowerop remove <player>", NamedTextColor.YELLOW));
        return true;
    }
}
