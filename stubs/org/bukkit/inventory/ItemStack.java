// Stand-in for the Paper API: an item of one type, with its meta. Books get a BookMeta, other
// items a Damageable.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private Material type;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    public void setType(Material type) { this.type = type; }

    public boolean hasItemMeta() { return meta != null; }

    public ItemMeta getItemMeta() {
        // Bukkit returns a copy; this returns the stored meta.
        if (meta != null) return meta;
        return type == Material.WRITABLE_BOOK || type == Material.WRITTEN_BOOK ? new BookMeta() : new Damageable();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }
}
