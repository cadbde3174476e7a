/*
 * Checks linked stacks on players and on other living entities against the Vault's active records
 * each tick and detaches any link whose record is gone, whose receiver item id does not match the
 * stack, or that turns up under a second holder in the same server tick. On detaching from the
 * held item, the profile's modifiers are first removed from the holder's attributes. The holder
 * map is cleared at the start of every server tick and on server stop. Destroyed linked items are
 * only logged.
 */
package dev.evnoza;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerDestroyItemEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class LinkGuard {
    /**
     * Maps a link id to the first holder seen this tick, where a holder is a player UUID plus a
     * slot index or an entity UUID plus a slot name.
     */
    private static final Map<UUID, String> equippedHolders = new HashMap<>();

    /**
     * Clearing the map at the start of each server tick limits duplicate detection to one tick.
     */
    public static void tick(ServerTickEvent.Pre event) { equippedHolders.clear(); }

    /**
     * With putIfAbsent, the first holder wins. If "A:3" is recorded and the same id then appears
     * at "B:0", the previous value differs and the result is true, while seeing "A:3" again
     * returns false.
     */
    private static boolean duplicate(UUID id, String holder) {
        var previous = equippedHolders.putIfAbsent(id, holder);
        return previous != null && !previous.equals(holder);
    }

    public static void playerTick(PlayerTickEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        var server = player.getServer();
        var inventory = player.getInventory();
        boolean changed = false;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            var stack = inventory.getItem(slot);
            var link = stack.get(Registration.LINK.get());
            if (link == null) continue;
            var record = Vault.get(server).active(link.id());
            // The stack must be the exact item registered as the receiver, so a link copied onto a
            // different item type is not valid.
            boolean valid = record != null && record.receiver().equals(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            // Only valid links claim a place in the holder map, so invalid copies never make a
            // later valid one look duplicated.
            boolean duplicated = valid && duplicate(link.id(), player.getUUID() + ":" + slot);
            if (valid && !duplicated) {
                // A valid stack whose link differs from the record's is overwritten with the
                // Vault's current link.
                if (!link.equals(record.link())) { stack.set(Registration.LINK.get(), record.link()); changed = true; }
            } else {
                // Only the selected slot's profile modifiers are removed from the player's
                // attributes, by modifier id, before the link is stripped.
                if (slot == inventory.selected) {
                    for (var entry : link.profile().modifiers()) {
                        var attribute = player.getAttribute(entry.attribute());
                        if (attribute != null) attribute.removeModifier(entry.modifier().id());
                    }
                }
                stack.remove(Registration.LINK.get());
                changed = true;
                if (duplicated) EvnoZa.LOG.warn("EvnoZa duplicate receiver detected {} in online inventory {}; detached copy", link.id(), player.getUUID());
            }
        }
        // Changes are flushed once after the whole inventory has been scanned, rather than once
        // per slot.
        if (changed) { inventory.setChanged(); player.inventoryMenu.broadcastChanges(); }
    }

    public static void entityTick(EntityTickEvent.Pre event) {
        // Players are left to playerTick, and client-side entities are skipped because the Vault
        // is server state.
        if (!(event.getEntity() instanceof LivingEntity entity) || entity instanceof Player || entity.level().isClientSide) return;
        for (var slot : new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
            var stack = entity.getItemBySlot(slot);
            var link = stack.get(Registration.LINK.get());
            if (link == null) continue;
            var record = Vault.get(entity.getServer()).active(link.id());
            boolean valid = record != null && record.receiver().equals(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            boolean duplicated = valid && duplicate(link.id(), entity.getUUID() + ":" + slot.getName());
            if (!valid || duplicated) {
                // Modifiers are removed only for the main hand, so an offhand link is detached
                // without touching attributes.
                if (slot == EquipmentSlot.MAINHAND) {
                    for (var entry : link.profile().modifiers()) {
                        var attribute = entity.getAttribute(entry.attribute());
                        if (attribute != null) attribute.removeModifier(entry.modifier().id());
                    }
                }
                stack.remove(Registration.LINK.get());
                if (duplicated) EvnoZa.LOG.warn("EvnoZa duplicate receiver detected {} on entity {}; detached", link.id(), entity.getUUID());
            }
        }
    }

    public static void destroyed(PlayerDestroyItemEvent event) {
        if (event.getEntity().level().isClientSide) return;
        var link = event.getOriginal().get(Registration.LINK.get());
        // Nothing is changed here: the record stays in the Vault, where the recover command can
        // still claim it.
        if (link != null) EvnoZa.LOG.warn("EvnoZa orphan detected: receiver destroyed {}. Donor stays escrowed for operator recovery.", link.id());
    }

    /**
     * Both the Vault's server state and the holder map are cleared so nothing carries over to the
     * next server start.
     */
    public static void stopped(ServerStoppedEvent event) { Vault.clear(event.getServer()); equippedHolders.clear(); }
}
