// Stand-in for the Paper API: the hands an item can be held in.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND }
