package com.allelix.plugin;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * A signed Null TP Book thrown into a Nether Portal binds that portal block to the X Y Z on its
 * first page; a player who enters a bound portal block is sent there.
 */
public class TpBookListener implements Listener {

    private final DataStore dataStore;

    public TpBookListener(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    @EventHandler
    public void onPortalEnter(EntityPortalEnterEvent event) {
        Location portal = event.getLocation();
        // Only a Nether Portal block under the event location binds a book or sends a player.
        if (portal.getBlock().getType() != Material.NETHER_PORTAL) return;

        if (event.getEntity() instanceof Item item) {
            bind(item, portal);
        } else if (event.getEntity() instanceof Player player) {
            DataStore.BoundPortal target = dataStore.getBoundPortal(portal);
            // Portals without a binding, or bound into a world that is not loaded, behave as usual.
            World world = target == null ? null : Bukkit.getWorld(target.world);
            // Only a bound portal whose world is loaded sends the player, and it keeps their world
            // by name.
            if (world != null) player.teleport(new Location(world, target.x, target.y, target.z));
        }
    }

    private void bind(Item item, Location portal) {
        ItemStack book = item.getItemStack();
        // Only a signed book counts; signing turns the writable book into a written one.
        if (book.getType() != Material.WRITTEN_BOOK || !ItemFactory.isTpBook(book)) return;
        // A book with no pages cannot bind anything and stays where it is.
        List<Component> pages = ((BookMeta) book.getItemMeta()).pages();
        if (pages.isEmpty()) return;

        // Trimming first keeps a leading space from giving an empty first token. Example: " 100 65
        // -200 " gives 100, 65 and -200, while "100 65" gives two parts and is ignored.
        String[] xyz = PlainTextComponentSerializer.plainText().serialize(pages.get(0)).trim().split("\\s+");
        if (xyz.length != 3) return;
        double x, y, z;
        try {
            // parseDouble also accepts forms such as 1e3, NaN and Infinity.
            x = Double.parseDouble(xyz[0]);
            y = Double.parseDouble(xyz[1]);
            z = Double.parseDouble(xyz[2]);
        } catch (NumberFormatException e) {
            // Any part that is not a number leaves the portal unbound and the book in place.
            return;
        }

        // The destination world is always the portal's own world; the page gives only X Y Z.
        dataStore.bindPortal(portal, portal.getWorld().getName(), x, y, z);
        // The book is used up by the binding.
        item.remove();
    }
}
