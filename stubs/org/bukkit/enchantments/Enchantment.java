// Stand-in for the Paper API: the enchantments the plug-in uses.
package org.bukkit.enchantments;

public enum Enchantment { VANISHING_CURSE }
