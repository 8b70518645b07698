/*
 * Handles the nullpower command: "set cooldown" for senders with allelix.op, plus item-granting
 * subcommands for the player stored as jamatop in DataStore. Each grant asks CooldownManager for
 * the remaining seconds and refuses while that is above zero. Otherwise it builds the item through
 * ItemFactory, puts it in the inventory or drops it at the player's feet, and only then marks the
 * ability used. A refused or malformed request therefore never starts a cooldown. The ability
 * names passed to CooldownManager match the strings in VALID_ABILITIES, which is how cooldowns set
 * by admins reach each grant.
 */
package com.allelix.plugin;

import java.util.HashMap;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class NullPowerCommand implements CommandExecutor {

    private final AlleLix plugin;
    private final DataStore dataStore;
    private final CooldownManager cooldownManager;
    /**
     * These are cooldown keys, not subcommand words: the totem grant uses "totemstasis" although
     * players type "totem".
     */
    private static final List<String> VALID_ABILITIES = List.of("tpbook", "totemstasis", "bluewithercannon");

    public NullPowerCommand(AlleLix plugin, DataStore dataStore, CooldownManager cooldownManager) {
        this.plugin = plugin;
        this.dataStore = dataStore;
        this.cooldownManager = cooldownManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // An empty argument list shows help to anyone, including the console and players who are
        // not jamatop.
        if (args.length == 0) { sendHelp(sender); return true; }

        // set cooldown is admin-only and checked first, before the player check
        if (args[0].equalsIgnoreCase("set")) {
            // This branch runs before the Player check so the console can also set cooldowns,
            // subject only to the permission test.
            return handleSetCooldown(sender, args);
        }

        // everything else is player-only
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only players can use this command.", NamedTextColor.RED));
            return true;
        }

        // Every other subcommand, help included, requires jamatop status.
        if (!dataStore.isJamatop(player.getUniqueId())) {
            sender.sendMessage(Component.text("You do not have Jamatop powers.", NamedTextColor.RED));
            return true;
        }

        // toLowerCase makes subcommand matching case-insensitive.
        switch (args[0].toLowerCase()) {
            case "tpbook" -> handleTpBook(player);
            case "totem" -> handleTotem(player, args);
            case "bluewithercannon" -> handleWitherCannon(player);
            case "help" -> sendHelp(sender);
            default -> {
                sender.sendMessage(Component.text("Unknown AlleLix subcommand.", NamedTextColor.RED));
                sendHelp(sender);
            }
        }

        return true;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage(Component.text("=== AlleLix Abilities ===", NamedTextColor.GOLD));
        sender.sendMessage(
                Component.text("/nullpower tpbook", NamedTextColor.LIGHT_PURPLE)
                        .append(Component.text("  -  get a book. Write X Y Z on a page, sign it, then throw it into a Nether Portal to bind it.", NamedTextColor.GRAY))
        );
        sender.sendMessage(
                Component.text("/nullpower totem stasis <x> <y> <z> <world>", NamedTextColor.AQUA)
                        .append(Component.text("  -  get a totem that teleports you to that spot when it saves your life.", NamedTextColor.GRAY))
        );
        sender.sendMessage(
                Component.text("    example: /nullpower totem stasis 100 65 -200 overworld", NamedTextColor.DARK_GRAY)
        );
        sender.sendMessage(
                Component.text("    <world> must be exactly one of: overworld, nether, end", NamedTextColor.DARK_GRAY)
        );
        sender.sendMessage(
                Component.text("/nullpower bluewithercannon", NamedTextColor.DARK_AQUA)
                        .append(Component.text("  -  get a one-use fishing rod that rains down wither skulls when cast.", NamedTextColor.GRAY))
        );
        sender.sendMessage(
                Component.text("(Admins only) /nullpower set cooldown <tpbook|totemstasis|bluewithercannon> <seconds>", NamedTextColor.YELLOW)
        );
    }

    private boolean handleSetCooldown(CommandSender sender, String[] args) {
        if (!sender.hasPermission("allelix.op")) {
            sender.sendMessage(Component.text("You do not have permission to use this command.", NamedTextColor.RED));
            return true;
        }

        // The command needs exactly four words, as in "set cooldown tpbook 30"; a fifth argument
        // shows the usage line.
        if (args.length != 4 || !args[1].equalsIgnoreCase("cooldown")) {
            sender.sendMessage(Component.text("Usage: /nullpower set cooldown <ability> <seconds>", NamedTextColor.YELLOW));
            return true;
        }

        String ability = args[2].toLowerCase();
        // Because of the lower-casing above, "TpBook" passes. DataStore lower-cases it again when
        // storing.
        if (!VALID_ABILITIES.contains(ability)) {
            sender.sendMessage(Component.text("Unknown ability. Valid options: tpbook, totemstasis, bluewithercannon", NamedTextColor.RED));
            return true;
        }

        int seconds;
        try {
            // parseInt rejects decimals and values outside int range, such as "1.5" or
            // "3000000000", and both end in the whole-number message.
            seconds = Integer.parseInt(args[3]);
        } catch (NumberFormatException e) {
            sender.sendMessage(Component.text("Seconds must be a whole number.", NamedTextColor.RED));
            return true;
        }

        // Zero is accepted. CooldownManager returns 0 for any cooldown of 0 or less, so a value of
        // 0 turns the cooldown off.
        if (seconds < 0) {
            sender.sendMessage(Component.text("Seconds cannot be negative.", NamedTextColor.RED));
            return true;
        }

        dataStore.setCooldownSeconds(ability, seconds);
        sender.sendMessage(Component.text("Cooldown for " + ability + " set to " + seconds + " seconds.", NamedTextColor.GREEN));
        return true;
    }

    private void handleTpBook(Player player) {
        long remaining = cooldownManager.getRemainingSeconds(player.getUniqueId(), "tpbook");
        if (remaining > 0) {
            player.sendMessage(Component.text("You must wait " + remaining + "s before using this again.", NamedTextColor.RED));
            return;
        }

        ItemStack book = ItemFactory.createTpBook();
        // addItem returns the stacks it could not place. With a single book, any leftover means
        // the inventory was full, so the whole book is dropped instead.
        HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(book);
        if (!leftover.isEmpty()) {
            player.getWorld().dropItemNaturally(player.getLocation(), book);
        }

        // The ability is marked only after the item is handed over, so the wait starts from this
        // grant.
        cooldownManager.markUsed(player.getUniqueId(), "tpbook");
        player.sendMessage(Component.text("You received a Null TP Book.", NamedTextColor.LIGHT_PURPLE));
    }

    private void handleTotem(Player player, String[] args) {
        // The argument shape is checked before the cooldown, so a typo shows usage rather than the
        // remaining wait.
        if (args.length != 6 || !args[1].equalsIgnoreCase("stasis")) {
            player.sendMessage(Component.text("Usage: /nullpower totem stasis <x> <y> <z> <world>", NamedTextColor.YELLOW));
            player.sendMessage(Component.text("Example: /nullpower totem stasis 100 65 -200 overworld", NamedTextColor.DARK_GRAY));
            player.sendMessage(Component.text("<world> must be exactly one of: overworld, nether, end", NamedTextColor.DARK_GRAY));
            return;
        }

        long remaining = cooldownManager.getRemainingSeconds(player.getUniqueId(), "totemstasis");
        if (remaining > 0) {
            player.sendMessage(Component.text("You must wait " + remaining + "s before using this again.", NamedTextColor.RED));
            return;
        }

        double x, y, z;
        try {
            // Decimals and negatives are accepted, for example "-200.5".
            x = Double.parseDouble(args[2]);
            y = Double.parseDouble(args[3]);
            z = Double.parseDouble(args[4]);
        } catch (NumberFormatException e) {
            player.sendMessage(Component.text("X, Y, and Z must be numbers.", NamedTextColor.RED));
            return;
        }

        String worldArg = args[5].toLowerCase();
        // Each accepted word maps to an environment, then to the first loaded world of that type.
        // If no such world is loaded, null takes the same path as an unknown word.
        String resolvedWorld = switch (worldArg) {
            case "overworld" -> resolveWorldName(World.Environment.NORMAL);
            case "nether" -> resolveWorldName(World.Environment.NETHER);
            case "end" -> resolveWorldName(World.Environment.THE_END);
            default -> null;
        };

        if (resolvedWorld == null) {
            player.sendMessage(Component.text("World must be one of: overworld, nether, end", NamedTextColor.RED));
            return;
        }

        // The item stores the resolved world's real name, while the message below echoes the word
        // the player typed.
        ItemStack totem = ItemFactory.createStasisTotem(x, y, z, resolvedWorld);
        HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(totem);
        if (!leftover.isEmpty()) {
            player.getWorld().dropItemNaturally(player.getLocation(), totem);
        }

        cooldownManager.markUsed(player.getUniqueId(), "totemstasis");
        // The int cast truncates toward zero, so 100.9 shows as 100 and -200.7 as -200. The totem
        // itself keeps the full doubles.
        player.sendMessage(Component.text(
                "You received a Stasis Totem bound to " + (int)x + ", " + (int)y + ", " + (int)z + " (" + worldArg + ").",
                NamedTextColor.AQUA
        ));
    }

    private void handleWitherCannon(Player player) {
        long remaining = cooldownManager.getRemainingSeconds(player.getUniqueId(), "bluewithercannon");
        if (remaining > 0) {
            player.sendMessage(Component.text("You must wait " + remaining + "s before using this again.", NamedTextColor.RED));
            return;
        }

        ItemStack rod = ItemFactory.createWitherCannon();
        // Same inventory-or-drop handling as the book.
        HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(rod);
        if (!leftover.isEmpty()) {
            player.getWorld().dropItemNaturally(player.getLocation(), rod);
        }

        cooldownManager.markUsed(player.getUniqueId(), "bluewithercannon");
        player.sendMessage(Component.text("You received a Wither Cannon. It only has one use!", NamedTextColor.DARK_AQUA));
    }

    // Finds the actual loaded world for a dimension so we don't have to hardcode names
    private String resolveWorldName(World.Environment env) {
        // Worlds are checked in the order the server lists them. When several share an
        // environment, the first one listed wins.
        for (World w : plugin.getServer().getWorlds()) {
            if (w.getEnvironment() == env) return w.getName();
        }
        return null;
    }
}
