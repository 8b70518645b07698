// Stand-in for the Paper API: an entity in a world. No physics: it stays where it is put.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private Location location;

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public boolean teleport(Location location) {
        this.location = location.clone();
        // Always true; Paper may refuse teleports.
        return true;
    }

    public void remove() { Bukkit.getServer().getEntities().remove(this); }

    public boolean isValid() { return Bukkit.getServer().getEntities().contains(this); }
}
