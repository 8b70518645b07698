// Stand-in for the Paper API: a namespaced key, equal by its two parts.
package org.bukkit;

/**
 * No check on the characters here, unlike Paper, which throws on an invalid namespace or key.
 */
public record NamespacedKey(String namespace, String key) {}
