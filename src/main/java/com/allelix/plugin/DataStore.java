/*
 * Holds the plugin's saved state in memory and mirrors it into the supplied FileConfiguration: a
 * single jamatop player UUID, per-ability cooldown lengths, and bindings from portal blocks to
 * destinations. The constructor reads everything once through load. Each setter for those three
 * kinds of state calls persist, which rewrites their sections and asks the plugin to save.
 * Last-use timestamps live only in memory and persist never writes them, so they start empty for
 * every new DataStore. CooldownManager reads both cooldown lengths and timestamps from here.
 */
package com.allelix.plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class DataStore {

    private final AlleLix plugin;
    private final FileConfiguration data;

    // ---- In-memory state ----
    private UUID jamatopPlayer;
    /**
     * Keys written by setCooldownSeconds are lower-cased, but keys read by load keep whatever case
     * the file had.
     */
    private final Map<String, Integer> cooldownSeconds = new HashMap<>();   // ability -> seconds
    /**
     * The composite key looks like "<uuid>:tpbook". A missing entry reads as 0 in getLastUsed,
     * which CooldownManager treats as never used.
     */
    private final Map<String, Long> lastUsed = new HashMap<>();             // "uuid:ability" -> timestamp ms
    /**
     * Keys come from locKey, so there is at most one binding per block position per world.
     */
    private final Map<String, BoundPortal> portalBindings = new HashMap<>(); // "world,x,y,z" -> target

    public DataStore(AlleLix plugin, FileConfiguration data) {
        this.plugin = plugin;
        this.data = data;
        load();
    }

    private void load() {
        // A missing "jamatop" entry yields null and leaves no player set.
        String jamatopStr = data.getString("jamatop", null);
        if (jamatopStr != null) {
            // A malformed string throws, and the exception is swallowed, which leaves
            // jamatopPlayer null.
            try { jamatopPlayer = UUID.fromString(jamatopStr); }
            catch (IllegalArgumentException ignored) {}
        }

        ConfigurationSection cdSection = data.getConfigurationSection("cooldowns");
        if (cdSection != null) {
            for (String key : cdSection.getKeys(false)) {
                cooldownSeconds.put(key, cdSection.getInt(key));
            }
        }

        ConfigurationSection portalsSection = data.getConfigurationSection("portals");
        if (portalsSection != null) {
            for (String key : portalsSection.getKeys(false)) {
                ConfigurationSection p = portalsSection.getConfigurationSection(key);
                // Entries under "portals" that are not sections are skipped.
                if (p == null) continue;
                String world = p.getString("world");
                double x = p.getDouble("x");
                double y = p.getDouble("y");
                double z = p.getDouble("z");
                // key was stored as "world_x_y_z" with underscores; restore to "world,x,y,z".
                // Only the last three underscores are separators, the world name may contain its own.
                StringBuilder restored = new StringBuilder(key);
                int idx = restored.length();
                // Walks backwards and replaces up to three underscores, so
                // "world_nether_10_-64_20" becomes "world_nether,10,-64,20" and the world name
                // keeps its own underscore. With fewer than three underscores, lastIndexOf returns
                // -1 and the loop stops early.
                for (int i = 0; i < 3 && idx > 0; i++) {
                    idx = restored.lastIndexOf("_", idx - 1);
                    if (idx < 0) break;
                    restored.setCharAt(idx, ',');
                }
                portalBindings.put(restored.toString(), new BoundPortal(world, x, y, z));
            }
        }
    }

    public void persist() {
        data.set("jamatop", jamatopPlayer == null ? null : jamatopPlayer.toString());

        // Nulling the section first drops entries that are no longer in the map before the current
        // ones are rewritten.
        data.set("cooldowns", null);
        for (Map.Entry<String, Integer> e : cooldownSeconds.entrySet()) {
            data.set("cooldowns." + e.getKey(), e.getValue());
        }

        data.set("portals", null);
        for (Map.Entry<String, BoundPortal> e : portalBindings.entrySet()) {
            // Replace commas with underscores so it nests cleanly under the YAML key
            String safeKey = e.getKey().replace(",", "_");
            BoundPortal bp = e.getValue();
            data.set("portals." + safeKey + ".world", bp.world);
            data.set("portals." + safeKey + ".x", bp.x);
            data.set("portals." + safeKey + ".y", bp.y);
            data.set("portals." + safeKey + ".z", bp.z);
        }

        plugin.saveData();
    }

    // ---- Jamatop ----

    public UUID getJamatop() { return jamatopPlayer; }

    public boolean isJamatop(UUID uuid) {
        return jamatopPlayer != null && jamatopPlayer.equals(uuid);
    }

    public void setJamatop(UUID uuid) {
        // Only one player can hold the role, so setting a new one replaces the previous holder.
        jamatopPlayer = uuid;
        persist();
    }

    public void clearJamatop() {
        jamatopPlayer = null;
        persist();
    }

    // ---- Cooldowns ----

    public void setCooldownSeconds(String ability, int seconds) {
        // Lower-casing here and in the getters makes "TPBook" and "tpbook" share one entry.
        cooldownSeconds.put(ability.toLowerCase(), seconds);
        persist();
    }

    public int getCooldownSeconds(String ability) {
        return cooldownSeconds.getOrDefault(ability.toLowerCase(), 0);
    }

    public void setLastUsed(UUID uuid, String ability) {
        // Stores the current wall-clock time in milliseconds, in memory only.
        lastUsed.put(uuid.toString() + ":" + ability.toLowerCase(), System.currentTimeMillis());
    }

    public long getLastUsed(UUID uuid, String ability) {
        return lastUsed.getOrDefault(uuid.toString() + ":" + ability.toLowerCase(), 0L);
    }

    // ---- Portal bindings ----

    public static String locKey(Location loc) {
        // Block coordinates floor each axis, so every position inside one block, such as x 10.2 or
        // 10.9, maps to the same key segment "10".
        return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
    }

    public void bindPortal(Location portalBlockLoc, String targetWorld, double x, double y, double z) {
        portalBindings.put(locKey(portalBlockLoc), new BoundPortal(targetWorld, x, y, z));
        persist();
    }

    public BoundPortal getBoundPortal(Location portalBlockLoc) {
        return portalBindings.get(locKey(portalBlockLoc));
    }

    // ---- Data class ----

    public static class BoundPortal {
        /**
         * World name and exact double coordinates of the destination, as given to bindPortal or
         * read back from the file.
         */
        public final String world;
        public final double x, y, z;

        public BoundPortal(String world, double x, double y, double z) {
            this.world = world; this.x = x; this.y = y; this.z = z;
        }
    }
}
