// Stand-in for the Paper API: the block and item types the plug-in and its tests use.
package org.bukkit;

/**
 * Only these ten types exist here; Paper's enum lists every block and item.
 */
public enum Material {
    AIR, STONE, WATER, NETHER_PORTAL,
    WATER_BUCKET, LAVA_BUCKET, WRITABLE_BOOK, WRITTEN_BOOK, TOTEM_OF_UNDYING, FISHING_ROD
}
