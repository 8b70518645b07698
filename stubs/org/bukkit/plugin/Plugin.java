// Stand-in for the Paper API: a plug-in.
package org.bukkit.plugin;

public interface Plugin {}
