/*
 * Builds the plugin's three special items and later recognises them by a marker in each item's
 * persistent data container rather than by name or material. Each factory method sets a non-italic
 * display name and lore, writes a byte marker under its own key, and applies the meta back to the
 * stack before returning it. Each matching is-method only tests whether that key is present with
 * byte type. The stasis totem also carries its target x, y, z and world name under separate keys,
 * so code that reads a totem can rebuild the destination from the item alone.
 */
package com.allelix.plugin;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ItemFactory {

    // PDC keys to tag items so we can identify/restrict them
    public static final NamespacedKey KEY_TPBOOK = new NamespacedKey("allelix", "tpbook");
    /**
     * Marker key. isStasisTotem checks only that it is present, not what value it holds.
     */
    public static final NamespacedKey KEY_STASIS_TOTEM = new NamespacedKey("allelix", "stasis_totem");
    /**
     * Coordinates are stored as doubles exactly as passed in, with no rounding to block positions.
     */
    public static final NamespacedKey KEY_STASIS_X = new NamespacedKey("allelix", "stasis_x");
    public static final NamespacedKey KEY_STASIS_Y = new NamespacedKey("allelix", "stasis_y");
    public static final NamespacedKey KEY_STASIS_Z = new NamespacedKey("allelix", "stasis_z");
    /**
     * Holds whatever world name the caller passes. NullPowerCommand supplies the name of a loaded
     * world it resolved.
     */
    public static final NamespacedKey KEY_STASIS_WORLD = new NamespacedKey("allelix", "stasis_world");
    public static final NamespacedKey KEY_WITHER_CANNON = new NamespacedKey("allelix", "wither_cannon");

    // --- Book with a Bind ability ---
    public static ItemStack createTpBook() {
        ItemStack book = new ItemStack(Material.WRITABLE_BOOK);
        ItemMeta meta = book.getItemMeta();

        // Custom names and lore render italic by default, so italic is turned off here and on
        // every lore line.
        meta.displayName(Component.text("Null TP Book", NamedTextColor.LIGHT_PURPLE).decoration(TextDecoration.ITALIC, false));
        meta.lore(List.of(
                Component.text("Write X Y Z coordinates as the", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false),
                Component.text("book's page, then sign it.", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false),
                Component.text("Throw the signed book into a", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false),
                Component.text("Nether Portal to bind it.", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false)
        ));

        // Only the presence of this marker matters to isTpBook; the value 1 is never read in this
        // class.
        meta.getPersistentDataContainer().set(KEY_TPBOOK, PersistentDataType.BYTE, (byte) 1);
        book.setItemMeta(meta);
        return book;
    }

    // --- Stasis totem tied to a location and world ---
    public static ItemStack createStasisTotem(double x, double y, double z, String world) {
        ItemStack totem = new ItemStack(Material.TOTEM_OF_UNDYING);
        ItemMeta meta = totem.getItemMeta();

        meta.displayName(Component.text("Stasis Totem", NamedTextColor.AQUA).decoration(TextDecoration.ITALIC, false));
        meta.lore(List.of(
                Component.text("When this totem saves you,", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false),
                Component.text("you will be sent to a fixed", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false),
                Component.text("location instead.", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false)
        ));
        // Curse of vanishing makes the item disappear on death instead of dropping. The true flag
        // skips level restriction checks, and HIDE_ENCHANTS keeps the enchantment off the tooltip.
        meta.addEnchant(Enchantment.VANISHING_CURSE, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

        meta.getPersistentDataContainer().set(KEY_STASIS_TOTEM, PersistentDataType.BYTE, (byte) 1);
        // Each coordinate gets its own DOUBLE entry. A reader must fetch all three plus the world
        // to rebuild the location.
        meta.getPersistentDataContainer().set(KEY_STASIS_X, PersistentDataType.DOUBLE, x);
        meta.getPersistentDataContainer().set(KEY_STASIS_Y, PersistentDataType.DOUBLE, y);
        meta.getPersistentDataContainer().set(KEY_STASIS_Z, PersistentDataType.DOUBLE, z);
        meta.getPersistentDataContainer().set(KEY_STASIS_WORLD, PersistentDataType.STRING, world);

        totem.setItemMeta(meta);
        return totem;
    }

    // --- Fishing rod that casts Blue Wither Skulls ---
    public static ItemStack createWitherCannon() {
        ItemStack rod = new ItemStack(Material.FISHING_ROD);
        ItemMeta meta = rod.getItemMeta();

        meta.displayName(Component.text("Wither Cannon", NamedTextColor.DARK_AQUA).decoration(TextDecoration.ITALIC, false));
        meta.lore(List.of(
                Component.text("Cast it to call down a barrage", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false),
                Component.text("of blue wither skulls.", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false),
                Component.text("Single use.", NamedTextColor.DARK_GRAY).decoration(TextDecoration.ITALIC, false)
        ));
        // Same vanishing-on-death treatment as the totem, with the enchantment hidden from the
        // tooltip.
        meta.addEnchant(Enchantment.VANISHING_CURSE, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.setUnbreakable(false);
        // Leave a single point of durability so it breaks after one use
        if (meta instanceof Damageable dmg) {
            // The pattern match only applies damage when the meta supports durability. Otherwise
            // the rod keeps full durability.
            dmg.setDamage(63);
        }

        // The marker is written last, after all other meta changes, and the meta is then set back
        // so the stack carries everything.
        meta.getPersistentDataContainer().set(KEY_WITHER_CANNON, PersistentDataType.BYTE, (byte) 1);
        rod.setItemMeta(meta);
        return rod;
    }

    // --- Detection helpers ---
    public static boolean isTpBook(ItemStack item) {
        // A null item or an item without meta is rejected before its data container is touched.
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(KEY_TPBOOK, PersistentDataType.BYTE);
    }

    public static boolean isStasisTotem(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(KEY_STASIS_TOTEM, PersistentDataType.BYTE);
    }

    /**
     * Matching relies on the marker alone, so renaming the rod or changing its lore does not stop
     * it from being recognised.
     */
    public static boolean isWitherCannon(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(KEY_WITHER_CANNON, PersistentDataType.BYTE);
    }
}
