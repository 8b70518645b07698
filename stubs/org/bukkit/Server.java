// Stand-in for the Paper API: the server, and the host that loads the plug-in named by plugin.yml.
// main() runs it in target/server; each input line is a command, "<player>: <command>" for a player.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+): (.+)");

    private final List<World> worlds = List.of(
            new World("world", World.Environment.NORMAL),
            new World("world_nether", World.Environment.NETHER),
            new World("world_the_end", World.Environment.THE_END));
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    @SuppressWarnings("unchecked")
    public Server(File folder) throws Exception {
        // Each Server replaces the static server, which restart relies on; Bukkit's own setServer
        // throws once a server is set.
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(command, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name), name);
        plugin.onEnable();
        System.out.println("Enabled " + name);
    }

    public List<World> getWorlds() { return worlds; }

    public World getWorld(String name) {
        return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public Player getPlayerExact(String name) { return players.get(name); }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = players.get(name);
        return player != null ? player : new Player(name);
    }

    /** Host: the entities of all worlds. */
    public List<Entity> getEntities() { return entities; }

    /** Host: the online player of that name, who joins in world on first use. */
    public Player join(String name) {
        return players.computeIfAbsent(name, n -> {
            Player player = new Player(n);
            player.teleport(new Location(worlds.get(0), 0, 64, 0));
            entities.add(player);
            System.out.println("UUID of player " + n + " is " + player.getUniqueId());
            return player;
        });
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command: " + words[0]));
            return false;
        }
        // An executor's false return is passed back without sending any usage text, unlike Bukkit.
        // A command with no executor set throws here, where Bukkit falls back to the plug-in
        // itself.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            Matcher player = PLAYER_LINE.matcher(line.trim());
            if (player.matches()) server.dispatchCommand(server.join(player.group(1)), player.group(2));
            else if (!line.isBlank()) server.dispatchCommand(server.console, line);
        }
    }
}
