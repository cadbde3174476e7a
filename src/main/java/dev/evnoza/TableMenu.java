/*
 * Container menu for the three-slot table, built either around a live TableEntity on the server or
 * around a blank SimpleContainer plus a position read from the buffer on the client. Menu slot
 * indices are fixed: 0 to 2 are the table's donor, receiver and output slots, 3 to 29 the main
 * inventory and 30 to 38 the hotbar, and quickMoveStack depends on that order. Button clicks are
 * sent to TransferService, and each outcome is packed into the synced feedback slot.
 * broadcastChanges removes links from table stacks when the vault no longer reports their record
 * as active.
 */
package dev.evnoza;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Server-authoritative table interaction boundary.
 *
 * <p>Slot 0 takes an unlinked donor, slot 1 the receiver, and slot 2 is
 * output only.</p>
 */
public final class TableMenu extends AbstractContainerMenu {
    private final Container table;
    private final TableEntity entity;
    private final BlockPos pos;
    /** Button-driven feedback, synchronized without a menu-specific packet. */
    private final DataSlot feedback = DataSlot.standalone();
    /**
     * The packed value is counter * 4 + outcome, where outcome 1 is an accepted transfer, 2 an
     * accepted revert and 3 a rejection. The counter advances on every click, so two identical
     * outcomes in a row still change the synced value.
     */
    public int feedback() { return feedback.get(); }

    public TableMenu(int id, Inventory inv, RegistryFriendlyByteBuf extra) {
        // Client-side constructor with a null entity, so stillValid falls back to a distance
        // check, and broadcastChanges, removed and clickMenuButton skip all entity work.
        this(id, inv, new SimpleContainer(3), null, extra.readBlockPos());
    }

    public TableMenu(int id, Inventory inv, TableEntity entity) {
        this(id, inv, entity, entity, entity.getBlockPos());
    }

    private TableMenu(int id, Inventory inv, Container table, TableEntity entity, BlockPos pos) {
        super(Registration.MENU.get(), id);

        this.table = table;
        this.entity = entity;
        this.pos = pos;
        addDataSlot(this.feedback);
        // Donor slot: it takes a single item only, and only one that has no LINK component.
        addSlot(new Slot(table, 0, 80, 48) {
            @Override public boolean mayPlace(ItemStack s) {
                return s.getCount() == 1 && !s.has(Registration.LINK.get());
            }
            @Override public int getMaxStackSize() { return 1; }
        });
        addSlot(new Slot(table, 1, 24, 104) {
            @Override public boolean mayPlace(ItemStack s) { return s.getCount() == 1; }
            @Override public int getMaxStackSize() { return 1; }
        });
        // Output slot: nothing can be placed here, so items only leave it, either by taking them
        // or by shift-clicking.
        addSlot(new Slot(table, 2, 136, 104) {
            @Override public boolean mayPlace(ItemStack s) { return false; }
        });

        // Main inventory indices 9 to 35 become menu slots 3 to 29, and the hotbar indices 0 to 8
        // below become menu slots 30 to 38.
        for (int y = 0; y < 3; ++y)
            for (int x = 0; x < 9; ++x)
                addSlot(new Slot(inv, x + y * 9 + 9, 79 + x * 18, 160 + y * 18));
        for (int x = 0; x < 9; ++x)
            addSlot(new Slot(inv, x, 79 + x * 18, 218));
    }

    @Override
    public boolean stillValid(Player player) {
        // With no entity, the limit is 64, which is the squared distance, so the player must be
        // within 8 blocks of the block centre.
        return entity != null ? entity.access(player)
            : player.distanceToSqr(pos.getCenter()) <= 64;
    }

    @Override
    public void broadcastChanges() {
        // Runs only with a server entity and level. For example, once a donor is claimed, the
        // vault reports its id as inactive, so the receiver in slot 1 has its LINK removed in
        // place before the slots sync. Because active() returns null after a storage failure,
        // every link is removed in that case too.
        if (entity != null && entity.getLevel() != null) {
            for (int i = 0; i < 3; ++i) {
                ItemStack stack = table.getItem(i);
                Link link = stack.get(Registration.LINK.get());
                if (link != null && Vault.get(entity.getLevel().getServer())
                        .active(link.id()) == null) {
                    stack.remove(Registration.LINK.get());
                    table.setChanged();
                }
            }
        }
        super.broadcastChanges();
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (entity != null) {
            entity.close(player);
            TableSounds.world(entity, SoundEvents.ENDER_CHEST_CLOSE, 0.22f, 1.35f);
        }
    }

    /** Button 0 writes the vault; button 1 reverts a completed transfer. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Rejects clicks handled off the server, clicks from the client-side menu, and clicks when
        // this menu is no longer the player's open one.
        if (!(player instanceof ServerPlayer serverPlayer) || entity == null
            || !stillValid(serverPlayer) || serverPlayer.containerMenu != this) return false;
        // Button 0 transfers and button 1 reverts. Any other id counts as a rejection.
        boolean accepted = id == 0 ? TransferService.transfer(entity, serverPlayer)
            : id == 1 && TransferService.revert(entity, serverPlayer);
        if (!accepted)
            serverPlayer.displayClientMessage(
                Component.translatable("message.evnoza.rejected"), true);
        // Worked example: a current value of 21 (counter 5, outcome 1) followed by a rejected
        // click gives ((21/4 + 1) % 8000) * 4 + 3 = 27. Once the counter reaches 7999, the next
        // click wraps it back to 0.
        feedback.set(((feedback.get() / 4 + 1) % 8000) * 4
            + (accepted ? (id == 0 ? 1 : 2) : 3));
        if (accepted) entity.beginFeedback(id == 1);
        // Syncs immediately, so the new feedback value and the slot changes made by the vault
        // reach the client in the same pass.
        broadcastChanges();
        return accepted;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (!stillValid(player) || index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Moves from a table slot into menu slots 3 to 38. The reverse flag fills from the last
        // slot first, so the hotbar is tried before the main inventory.
        if (index < 3) {
            if (!moveItemStackTo(stack, 3, slots.size(), true)) return ItemStack.EMPTY;
        } else {
            // An unlinked stack goes to the donor slot while that slot is empty. Anything else,
            // including every linked item, targets the receiver slot. Stacks of more than one item
            // are never moved.
            int target = !stack.has(Registration.LINK.get()) && table.getItem(0).isEmpty() ? 0 : 1;
            if (stack.getCount() != 1 || !moveItemStackTo(stack, target, target + 1, false))
                return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        slot.onTake(player, stack);
        return copy;
    }
}
