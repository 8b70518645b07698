package com.allelix.plugin;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/**
 * Casting a Wither Cannon rains charged (blue) wither skulls down ahead of the player, and uses
 * the rod up.
 */
public class WitherCannonListener implements Listener {

    private static final double DISTANCE_AHEAD = 8;
    private static final double HEIGHT = 12;
    // Skulls fall on a square grid of (2 * SPREAD + 1) rows, two blocks apart.
    private static final int SPREAD = 1;

    @EventHandler
    public void onFish(PlayerFishEvent event) {
        // FISHING is the cast itself; reeling in and later states are ignored.
        if (event.getState() != PlayerFishEvent.State.FISHING) return;

        Player player = event.getPlayer();
        PlayerInventory inventory = player.getInventory();
        // Only the rod in the hand that cast counts.
        if (!ItemFactory.isWitherCannon(inventory.getItem(event.getHand()))) return;

        // Single use: the rod is gone from the hand that cast it.
        inventory.setItem(event.getHand(), null);

        Location spot = player.getLocation();
        // Level with the horizon, so the spot stays ahead on the ground wherever the player looks.
        spot.setPitch(0);
        // Example: standing at 0 64 0 with yaw 0 and pitch 60, the spot becomes 0 64 8 once the
        // pitch is zeroed.
        spot.add(spot.getDirection().multiply(DISTANCE_AHEAD));
        // With SPREAD 1 this spawns nine skulls. From the spot 0 64 8 they sit at x -2, 0 and 2, z
        // 6, 8 and 10, and y 76.
        for (int dx = -SPREAD; dx <= SPREAD; dx++) {
            for (int dz = -SPREAD; dz <= SPREAD; dz++) {
                // clone keeps spot fixed, since add moves the Location it is called on.
                WitherSkull skull = player.getWorld().spawn(spot.clone().add(dx * 2, HEIGHT, dz * 2), WitherSkull.class);
                skull.setCharged(true);
                skull.setDirection(new Vector(0, -1, 0));
            }
        }
    }
}
