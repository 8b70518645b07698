// Stand-in for the Paper API: a living entity.
package org.bukkit.entity;

public class LivingEntity extends Entity {}
