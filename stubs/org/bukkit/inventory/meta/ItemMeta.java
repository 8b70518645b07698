// Stand-in for the Paper API: an item's name, lore, enchantments, flags, and persistent data.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {

    private Component displayName;
    private List<Component> lore;
    private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private final PersistentDataContainer container = new PersistentDataContainer();

    public void displayName(Component displayName) { this.displayName = displayName; }

    public void lore(List<Component> lore) { this.lore = List.copyOf(lore); }

    /** True when the enchantment or its level changed. */
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // This stub ignores ignoreLevelRestriction and stores any level, while Bukkit refuses a
        // level outside the enchantment's range unless that flag is set.
        Integer before = enchants.put(ench, level);
        return before == null || before != level;
    }

    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }

    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    public PersistentDataContainer getPersistentDataContainer() { return container; }
}
