package com.allelix.plugin;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

/**
 * Lets the Jamatop place water in the Nether with a water bucket.
 * Non-Jamatop players, and Jamatop in other worlds, aren't affected at all.
 */
public class NetherWaterListener implements Listener {

    private final DataStore dataStore;

    public NetherWaterListener(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    /**
     * Runs at normal priority and leaves events that other listeners (e.g. protection) cancelled.
     */
    @EventHandler
    public void onBucketEmpty(PlayerBucketEmptyEvent event) {
        // Only water buckets; lava and other buckets pass through unchanged.
        if (event.getBucket() != Material.WATER_BUCKET) return;

        Player player = event.getPlayer();
        if (!dataStore.isJamatop(player.getUniqueId())) return;

        World world = player.getWorld();
        // Limited to the Nether, where vanilla would evaporate the water.
        if (world.getEnvironment() != World.Environment.NETHER) return;

        if (event.isCancelled()) return;

        // Place the water block directly next to the clicked face
        Block block = event.getBlockClicked().getRelative(event.getBlockFace());
        // Places the block directly, so the vanilla evaporation rule in the Nether does not apply.
        block.setType(Material.WATER);
    }
}
