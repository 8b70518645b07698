// Stand-in for the Paper API: meta of an item that wears down.
package org.bukkit.inventory.meta;

public class Damageable extends ItemMeta {

    private int damage;

    public void setDamage(int damage) { this.damage = damage; }
}
