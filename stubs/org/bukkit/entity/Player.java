// Stand-in for the Paper API: a player. Its UUID is made from its name, as on an offline-mode
// server; it has allelix.op, like every permission, only while op.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private boolean op;

    public Player(String name) { this.name = name; }

    @Override
    public String getName() { return name; }

    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public PlayerInventory getInventory() { return inventory; }

    public void setOp(boolean op) { this.op = op; }

    @Override
    public boolean hasPermission(String name) { return op; }

    @Override
    public boolean isOnline() { return Bukkit.getServer().getPlayerExact(name) == this; }

    @Override
    public Player getPlayer() { return isOnline() ? this : null; }

    @Override
    public List<String> getMessages() { return messages; }
}
