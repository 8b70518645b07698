/*
 * Runs the plug-in end to end on an in-process Server built over a temporary folder, which loads
 * the plug-in named in plugin.yml. Before every test, start seeds data.yml with a jamatop UUID and
 * joins Steve and Alex. restart builds a new Server on the same folder, so only what the plug-in
 * saved carries over. Commands go through run, which returns just the messages that command added,
 * and listeners are driven by building Bukkit events and handing them to call.
 */
package com.allelix.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** AlleLix in the stand-in server, loaded through plugin.yml; Steve is the Jamatop. */
class AlleLixTest {

    /**
     * JUnit gives each test a new empty folder, so every test starts from the data.yml written in
     * start.
     */
    @TempDir
    Path dir;
    Server server;
    CommandSender console;
    Player steve, alex;

    @BeforeEach
    void start() throws Exception {
        Files.createDirectories(dataFile().getParent());
        // This is written before the first Server is built, so the plug-in's onEnable reads it.
        Files.writeString(dataFile(), "jamatop: 5627dd98-e6be-3c21-b8a8-e92344183641");
        restart();
    }

    private void restart() throws Exception {
        // The new Server enables a fresh plug-in over the same folder while its players, entities
        // and blocks start empty, so the next lines rebind the fields to the new server's players.
        server = new Server(dir.toFile());
        console = server.getConsoleSender();
        steve = server.join("Steve");
        alex = server.join("Alex");
    }

    private Path dataFile() { return dir.resolve("plugins/AlleLix/data.yml"); }

    /** The messages the command sent to the sender, one per line. */
    private String run(CommandSender sender, String command) {
        // Only this command's messages are returned. With 2 earlier messages and 3 new ones,
        // subList(2, 5) joins the three new lines with newlines, and a silent command gives an
        // empty string.
        int before = sender.getMessages().size();
        server.dispatchCommand(sender, command);
        return String.join("\n", sender.getMessages().subList(before, sender.getMessages().size()));
    }

    private void call(Event event) { server.getPluginManager().callEvent(event); }

    private static List<Double> xyz(Location location) {
        return List.of(location.getX(), location.getY(), location.getZ());
    }

    private ItemStack give(String command) {
        run(steve, command);
        ItemStack item = steve.getInventory().getItem(0);
        // Emptying slot 0 lets the next give use slot 0 again; this relies on the command putting
        // its item there in an otherwise empty inventory.
        steve.getInventory().setItem(0, null);
        return item;
    }

    /** Writes the page, signs the book and throws it into the portal block. */
    private Item throwBook(ItemStack book, String page, Location portal) {
        BookMeta meta = (BookMeta) book.getItemMeta();
        meta.addPages(Component.text(page));
        // Switching the type imitates signing, which the listener requires. Every book thrown here
        // becomes a written book, so a book the plug-in did not make is turned away only by
        // ItemFactory.isTpBook.
        book.setType(Material.WRITTEN_BOOK);
        book.setItemMeta(meta);
        // The listener ignores portal-enter events whose block is not NETHER_PORTAL, so the block
        // is set first.
        portal.getBlock().setType(Material.NETHER_PORTAL);
        Item item = portal.getWorld().dropItem(portal, book);
        call(new EntityPortalEnterEvent(item, portal));
        return item;
    }

    @Test
    void helpWithoutArgumentsForAnyoneOtherwiseForTheJamatop() {
        assertTrue(run(alex, "nullpower").startsWith("=== AlleLix Abilities ==="));
        assertTrue(run(steve, "nullpower help").startsWith("=== AlleLix Abilities ==="));
        assertEquals("You do not have Jamatop powers.", run(alex, "nullpower help"));
        assertEquals("Only players can use this command.", run(console, "nullpower help"));
        assertTrue(run(steve, "nullpower fly").startsWith("Unknown AlleLix subcommand.\n=== AlleLix"));
    }

    @Test
    void tpBookOncePerCooldownAndDroppedWhenTheInventoryIsFull() {
        run(console, "nullpower set cooldown tpbook 30");
        assertEquals("You received a Null TP Book.", run(steve, "nullpower tpbook"));
        assertTrue(ItemFactory.isTpBook(steve.getInventory().getItem(0)));
        // The second request comes straight after the first, so the reported wait is the full 30
        // seconds.
        assertEquals("You must wait 30s before using this again.", run(steve, "nullpower tpbook"));

        run(console, "nullpower set cooldown tpbook 0");
        // With every slot from 0 to 35 filled there is no room, so the command must drop the book.
        for (int slot = 0; slot < 36; slot++) steve.getInventory().setItem(slot, new ItemStack(Material.STONE));
        run(steve, "nullpower tpbook");
        Item dropped = (Item) steve.getWorld().getEntities().stream().filter(Item.class::isInstance).findFirst().orElseThrow();
        assertTrue(ItemFactory.isTpBook(dropped.getItemStack()));
        assertEquals(xyz(steve.getLocation()), xyz(dropped.getLocation()));
    }

    @Test
    void totemRefusesAWrongShapeNumbersOrWorld() {
        assertTrue(run(steve, "nullpower totem stasis 1 2 3").startsWith("Usage: /nullpower totem stasis"));
        // The world end is accepted, so this case fails only on the letter a.
        assertEquals("X, Y, and Z must be numbers.", run(steve, "nullpower totem stasis 1 a 3 end"));
        assertEquals("World must be one of: overworld, nether, end", run(steve, "nullpower totem stasis 1 2 3 moon"));
    }

    @Test
    void setCooldownIsForOpsAndSaved() throws Exception {
        assertEquals("Cooldown for totemstasis set to 45 seconds.", run(console, "nullpower set cooldown TotemStasis 45"));
        // The new value reaches data.yml at once, not only when the server stops.
        assertTrue(Files.readString(dataFile()).contains("totemstasis: 45"));
        assertEquals("You do not have permission to use this command.", run(steve, "nullpower set cooldown tpbook 5"));
        assertEquals("Usage: /nullpower set cooldown <ability> <seconds>", run(console, "nullpower set cooldown tpbook"));
        assertTrue(run(console, "nullpower set cooldown fly 5").startsWith("Unknown ability."));
        assertEquals("Seconds must be a whole number.", run(console, "nullpower set cooldown tpbook 1.5"));
        assertEquals("Seconds cannot be negative.", run(console, "nullpower set cooldown tpbook -1"));
    }

    @Test
    void removeClearsTheJamatopAndTellsThem() throws Exception {
        assertEquals("You do not have permission to use this command.", run(alex, "nullpowerop remove Steve"));
        assertEquals("Usage: /nullpowerop remove <player>", run(console, "nullpowerop remove"));
        assertEquals("Notch is not currently Jamatop.", run(console, "nullpowerop remove Notch"));
        alex.setOp(true);
        assertEquals("Steve's Jamatop status has been removed.", run(alex, "nullpowerop remove Steve"));
        assertEquals(List.of("Your Jamatop status has been removed."), steve.getMessages());
        // No text in the saved file mentions jamatop, so the key is removed rather than blanked.
        assertFalse(Files.readString(dataFile()).contains("jamatop"));
    }

    @Test
    void onlyTheJamatopPlacesWaterInTheNether() {
        World world = server.getWorld("world"), nether = server.getWorld("world_nether");
        // Clicking the top face of 0 63 0 targets 0 64 0; outside the Nether the plug-in places
        // nothing itself.
        call(new PlayerBucketEmptyEvent(steve, world.getBlockAt(0, 63, 0), BlockFace.UP, Material.WATER_BUCKET));
        assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());

        steve.teleport(new Location(nether, 0, 64, 0));
        alex.teleport(new Location(nether, 0, 64, 0));
        Block clicked = nether.getBlockAt(0, 63, 0);
        call(new PlayerBucketEmptyEvent(alex, clicked, BlockFace.UP, Material.WATER_BUCKET));
        call(new PlayerBucketEmptyEvent(steve, clicked, BlockFace.UP, Material.LAVA_BUCKET));
        assertEquals(Material.AIR, nether.getBlockAt(0, 64, 0).getType());

        PlayerBucketEmptyEvent event = new PlayerBucketEmptyEvent(steve, clicked, BlockFace.EAST, Material.WATER_BUCKET);
        event.setCancelled(true);
        call(event);
        assertEquals(Material.AIR, nether.getBlockAt(1, 63, 0).getType());
        event.setCancelled(false);
        call(event);
        assertEquals(Material.WATER, nether.getBlockAt(1, 63, 0).getType());
    }

    @Test
    void signedTpBookWithThreeNumbersBindsThePortalAndSendsPlayersThere() {
        Location portal = new Location(server.getWorld("world_nether"), 10, 64, 5);
        // Two numbers are the wrong shape. isValid staying true shows the book was not used up.
        assertTrue(throwBook(give("nullpower tpbook"), "100 65", portal).isValid());
        assertTrue(throwBook(give("nullpower tpbook"), "1 2 three", portal).isValid());
        // A plain book carries no TP-book mark, so it is refused even after throwBook makes it a
        // written book.
        assertTrue(throwBook(new ItemStack(Material.WRITABLE_BOOK), "100 65 -200", portal).isValid());
        call(new EntityPortalEnterEvent(alex, portal));
        assertEquals("world", alex.getWorld().getName());

        // A valid book binds the portal and is removed, so the dropped item is no longer valid.
        assertFalse(throwBook(give("nullpower tpbook"), "100 65 -200", portal).isValid());
        call(new EntityPortalEnterEvent(alex, portal));
        assertEquals("world_nether", alex.getWorld().getName());
        // The target world is the portal's own world, here the Nether.
        assertEquals(List.of(100.0, 65.0, -200.0), xyz(alex.getLocation()));
    }

    @Test
    void stasisTotemThatSavesItsHolderSendsThemToItsPosition() {
        steve.getInventory().setItemInOffHand(give("nullpower totem stasis 100 65 -200 nether"));
        EntityResurrectEvent cancelled = new EntityResurrectEvent(steve);
        cancelled.setCancelled(true);
        call(cancelled);
        // With a plain totem in slot 0, which this test treats as the main hand, the listener
        // looks only at that totem and leaves Steve where he is.
        steve.getInventory().setItem(0, new ItemStack(Material.TOTEM_OF_UNDYING)); // saves first
        call(new EntityResurrectEvent(steve));
        assertEquals("world", steve.getWorld().getName());

        steve.getInventory().setItem(0, null);
        // With the main hand empty, the listener falls back to the off hand and finds the stasis
        // totem.
        call(new EntityResurrectEvent(steve));
        assertEquals("world_nether", steve.getWorld().getName());
        assertEquals(List.of(100.0, 65.0, -200.0), xyz(steve.getLocation()));
    }

    @Test
    void castingAWitherCannonRainsChargedSkullsAheadAndUsesItUp() {
        // The cannon given here fires later from the main hand. The ordinary rod in the off hand
        // is cast first and must fire nothing.
        run(steve, "nullpower bluewithercannon");
        steve.getInventory().setItemInOffHand(new ItemStack(Material.FISHING_ROD));
        call(new PlayerFishEvent(steve, EquipmentSlot.OFF_HAND, PlayerFishEvent.State.FISHING));
        call(new PlayerFishEvent(steve, EquipmentSlot.HAND, PlayerFishEvent.State.REEL_IN));
        assertTrue(steve.getWorld().getEntities().stream().noneMatch(WitherSkull.class::isInstance));

        // The listener zeroes the pitch of 60, so the spot is 8 blocks along +z at 0 64 8. Nine
        // skulls appear at x and z offsets of -2, 0 and 2 at height 76, with z from 6 to 10.
        steve.teleport(new Location(steve.getWorld(), 0, 64, 0, 0, 60)); // facing +z, looking down
        call(new PlayerFishEvent(steve, EquipmentSlot.HAND, PlayerFishEvent.State.FISHING));
        List<WitherSkull> skulls = steve.getWorld().getEntities().stream()
                .filter(WitherSkull.class::isInstance).map(WitherSkull.class::cast).toList();
        assertFalse(skulls.isEmpty());
        for (WitherSkull skull : skulls) {
            assertTrue(skull.isCharged() && skull.getLocation().getY() > 64 && skull.getLocation().getZ() > 0);
            assertEquals(-1.0, skull.getDirection().getY());
        }
        assertEquals(Material.AIR, steve.getInventory().getItemInMainHand().getType());
    }

    @Test
    void jamatopCooldownsAndPortalsComeBackAfterARestart() throws Exception {
        run(console, "nullpower set cooldown bluewithercannon 20");
        throwBook(give("nullpower tpbook"), "1 2 3", new Location(server.getWorld("world_the_end"), -3, 70, 12));

        restart();
        // The first use after the restart goes through. The second is refused with the 20-second
        // length read back from data.yml.
        run(steve, "nullpower bluewithercannon");
        assertEquals("You must wait 20s before using this again.", run(steve, "nullpower bluewithercannon"));
        Location portal = new Location(server.getWorld("world_the_end"), -3, 70, 12);
        portal.getBlock().setType(Material.NETHER_PORTAL); // the stand-in does not save worlds
        call(new EntityPortalEnterEvent(alex, portal));
        // Alex reaches the target bound before the restart, so portal bindings are read back from
        // data.yml.
        assertEquals(List.of(1.0, 2.0, 3.0), xyz(alex.getLocation()));
    }
}
