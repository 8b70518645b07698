package com.allelix.plugin;

import java.util.UUID;

public class CooldownManager {

    private final DataStore dataStore;

    public CooldownManager(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    /**
     * Returns the remaining cooldown in seconds for this player+ability,
     * or 0 if they're ready to use it.
     */
    public long getRemainingSeconds(UUID uuid, String ability) {
        int cooldown = dataStore.getCooldownSeconds(ability);
        if (cooldown <= 0) return 0; // no cooldown set
        long last = dataStore.getLastUsed(uuid, ability);
        if (last == 0) return 0; // never used
        // Wall-clock time, so a system clock moved backwards makes elapsedMs shrink and the wait
        // grow.
        long elapsedMs = System.currentTimeMillis() - last;
        // Widen to long before multiplying; at 30s with 29,900ms elapsed this leaves 100ms.
        long remainingMs = (cooldown * 1000L) - elapsedMs;
        if (remainingMs <= 0) return 0;
        return (remainingMs + 999L) / 1000L; // round up so e.g. 0.1s left shows as 1s
    }

    /**
     * Zero means ready, including abilities with no cooldown set.
     */
    public boolean isReady(UUID uuid, String ability) {
        return getRemainingSeconds(uuid, ability) <= 0;
    }

    /**
     * Only the timestamp is kept, so a later cooldown change applies to past uses too.
     */
    public void markUsed(UUID uuid, String ability) {
        dataStore.setLastUsed(uuid, ability);
    }
}
