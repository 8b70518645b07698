/*
 * Enables the plug-in by loading data.yml from the plug-in folder into one configuration object
 * and wrapping it in a DataStore. The cooldown manager, both command executors and the
 * nether-water and TP-book listeners share that DataStore, and four listeners are registered.
 * saveData writes the same object back to the same file.
 */
package com.allelix.plugin;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class: loads data.yml, sets the command executors and registers the listeners.
 */
public class AlleLix extends JavaPlugin {

    private File dataFile;
    private YamlConfiguration data;

    @Override
    public void onEnable() {
        dataFile = new File(getDataFolder(), "data.yml");
        // A missing data.yml gives an empty configuration, so a first start needs no file.
        data = YamlConfiguration.loadConfiguration(dataFile);
        DataStore dataStore = new DataStore(this, data);
        CooldownManager cooldownManager = new CooldownManager(dataStore);

        // getCommand gives null for a name that plugin.yml does not list, so both names must be
        // declared there.
        getCommand("nullpower").setExecutor(new NullPowerCommand(this, dataStore, cooldownManager));
        getCommand("nullpowerop").setExecutor(new NullPowerOpCommand(dataStore));

        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new NetherWaterListener(dataStore), this);
        pluginManager.registerEvents(new TpBookListener(dataStore), this);
        pluginManager.registerEvents(new StasisTotemListener(), this);
        pluginManager.registerEvents(new WitherCannonListener(), this);
    }

    /**
     * Writes the state DataStore put into the configuration to data.yml.
     */
    public void saveData() {
        try {
            data.save(dataFile);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save " + dataFile, e);
        }
    }
}
