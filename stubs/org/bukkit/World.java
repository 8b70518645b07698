// Stand-in for the Paper API: a world with its name, environment, blocks and entities.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final Environment environment;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() { return name; }

    public Environment getEnvironment() { return environment; }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    /**
     * Blocks never set read as AIR, since there is no terrain, unlike a generated world.
     */
    public Material getType(int x, int y, int z) { return blocks.getOrDefault(List.of(x, y, z), Material.AIR); }

    public void setType(int x, int y, int z, Material material) { blocks.put(List.of(x, y, z), material); }

    public List<Entity> getEntities() {
        return Bukkit.getServer().getEntities().stream().filter(e -> e.getWorld() == this).toList();
    }

    public Item dropItem(Location location, ItemStack item) { return add(new Item(item), location); }

    /**
     * The item drops exactly at the location, unlike Paper, which adds a small random offset.
     */
    public Item dropItemNaturally(Location location, ItemStack item) { return dropItem(location, item); }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        try {
            return add(clazz.getDeclaredConstructor().newInstance(), location);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private <T extends Entity> T add(T entity, Location location) {
        entity.teleport(location);
        Bukkit.getServer().getEntities().add(entity);
        return entity;
    }

    public enum Environment { NORMAL, NETHER, THE_END }
}
