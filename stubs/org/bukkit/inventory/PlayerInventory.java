// Stand-in for the Paper API: a player's 36 slots, slot 0 held in the main hand, and the off hand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];
    private ItemStack offHand;

    /** Each item goes to the first empty slot; what did not fit is returned by its argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Never merges with like stacks, as Bukkit does.
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot < 0) leftover.put(i, items[i]);
            else contents[slot] = items[i];
        }
        return leftover;
    }

    public ItemStack getItem(int index) { return contents[index]; }

    public void setItem(int index, ItemStack item) { contents[index] = item; }

    public ItemStack getItem(EquipmentSlot slot) {
        return slot == EquipmentSlot.HAND ? getItemInMainHand() : getItemInOffHand();
    }

    public void setItem(EquipmentSlot slot, ItemStack item) {
        if (slot == EquipmentSlot.HAND) contents[0] = item;
        else offHand = item;
    }

    public ItemStack getItemInMainHand() { return orAir(contents[0]); }

    public ItemStack getItemInOffHand() { return orAir(offHand); }

    public void setItemInOffHand(ItemStack item) { offHand = item; }

    private static ItemStack orAir(ItemStack item) { return item == null ? new ItemStack(Material.AIR) : item; }
}
