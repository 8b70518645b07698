// Stand-in for the Paper API: static access to the running stand-in server.
package org.bukkit;

public final class Bukkit {

    private static Server server;

    private Bukkit() {}

    public static Server getServer() { return server; }

    /**
     * Overwrites any earlier server, unlike Bukkit, which throws when the server is set twice.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }
}
