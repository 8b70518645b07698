// Stand-in for the Paper API: a command.
package org.bukkit.command;

public abstract class Command {}
