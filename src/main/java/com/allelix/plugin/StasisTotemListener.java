package com.allelix.plugin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * A player saved from death by a Stasis Totem is sent to the position the totem holds.
 */
public class StasisTotemListener implements Listener {

    @EventHandler
    public void onResurrect(EntityResurrectEvent event) {
        // A cancelled resurrection means no totem saved the player, so nobody is moved.
        if (event.isCancelled() || !(event.getEntity() instanceof Player player)) return;

        // The game uses the totem in the main hand first, then the one in the off hand.
        PlayerInventory inventory = player.getInventory();
        ItemStack totem = inventory.getItemInMainHand();
        // A plain totem in the main hand is the one used, so a Stasis Totem in the off hand then
        // does nothing.
        if (totem.getType() != Material.TOTEM_OF_UNDYING) totem = inventory.getItemInOffHand();
        if (!ItemFactory.isStasisTotem(totem)) return;

        // The target comes from the world name and X Y Z stored in the totem's persistent data.
        PersistentDataContainer data = totem.getItemMeta().getPersistentDataContainer();
        World world = Bukkit.getWorld(data.get(ItemFactory.KEY_STASIS_WORLD, PersistentDataType.STRING));
        // A world that is not loaded leaves the player where they are.
        if (world == null) return;
        // Yaw and pitch are 0 here, so the player arrives facing +z.
        player.teleport(new Location(world,
                data.get(ItemFactory.KEY_STASIS_X, PersistentDataType.DOUBLE),
                data.get(ItemFactory.KEY_STASIS_Y, PersistentDataType.DOUBLE),
                data.get(ItemFactory.KEY_STASIS_Z, PersistentDataType.DOUBLE)));
    }
}
