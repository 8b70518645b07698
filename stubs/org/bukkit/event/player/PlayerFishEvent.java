// Stand-in for the Paper API: a player uses a fishing rod with one hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerFishEvent extends Event {

    private final Player player;
    private final EquipmentSlot hand;
    private final State state;

    public PlayerFishEvent(Player player, EquipmentSlot hand, State state) {
        this.player = player;
        this.hand = hand;
        this.state = state;
    }

    public Player getPlayer() { return player; }

    public EquipmentSlot getHand() { return hand; }

    public State getState() { return state; }

    public enum State { FISHING, REEL_IN }
}
