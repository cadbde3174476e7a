/*
 * Runs the forge block's three-slot container. Its items live in the shared Vault's per-table
 * state, keyed by a UUID derived from dimension and position, and not in the block entity. open
 * claims the table for one player, access and stillValid keep others out, and close releases it
 * only once every slot is empty. Every server-side change persists the vault. beginFeedback starts
 * a short sound and particle sequence that feedbackTick advances on each call. No faces are
 * exposed, so automation can neither insert nor extract.
 */
package dev.evnoza;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class TableEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    /**
     * Zero means idle. From 1 up to 14 the sequence is running.
     */
    private int feedbackTicks;
    private boolean reverting;

    public TableEntity(BlockPos pos, BlockState state) { super(Registration.TABLE_ENTITY.get(), pos, state); }

    public void beginFeedback(boolean reverting) {
        // A start request is ignored while a sequence is already running, so sequences never
        // overlap.
        if (feedbackTicks != 0) return;
        this.reverting = reverting; feedbackTicks = 1;
        TableSounds.world(this, reverting ? SoundEvents.GRINDSTONE_USE : SoundEvents.RESPAWN_ANCHOR_CHARGE, 0.35F, reverting ? 1.4F : 1.65F);
    }

    /** Plays the staged sounds and finishes with particles after 15 ticks. */
    public void feedbackTick() {
        if (feedbackTicks == 0) return;
        ++feedbackTicks;
        // Reached on the sixth call after beginFeedback, with a lower pitch when reverting.
        if (feedbackTicks == 7) TableSounds.world(this, SoundEvents.AMETHYST_BLOCK_RESONATE, 0.35F, reverting ? 0.7F : 1.35F);
        // Reached on the fourteenth call, after which the counter resets to idle.
        if (feedbackTicks >= 15) {
            TableSounds.world(this, reverting ? SoundEvents.AMETHYST_BLOCK_BREAK : SoundEvents.ENCHANTMENT_TABLE_USE, 0.3F, reverting ? 0.8F : 1.2F);
            // Twelve enchant particles spawn on the server only, centred just above the block's
            // top face.
            if (level instanceof ServerLevel server) server.sendParticles(ParticleTypes.ENCHANT, worldPosition.getX() + .5, worldPosition.getY() + 1.1, worldPosition.getZ() + .5, 12, .3, .15, .3, .1);
            feedbackTicks = 0;
        }
    }

    public UUID tableId() {
        // A name-based UUID from "dimension:packed position", so the same spot in the same
        // dimension always maps to the same vault entry. This needs a non-null level.
        return UUID.nameUUIDFromBytes((level.dimension().location() + ":" + worldPosition.asLong()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The state is looked up again on every call and needs a server, so it only works server-side.
     */
    private Vault.TableState state() { return Vault.get(level.getServer()).table(tableId()); }
    private NonNullList<ItemStack> items() { return state().items; }

    public boolean access(Player player) {
        // The table must be on the server, still be the live entity at its position and have the
        // player within 8 blocks (64 squared). It must also be unowned or owned by that player.
        return !isRemoved() && level != null && !level.isClientSide && level.getBlockEntity(worldPosition) == this
                && player.distanceToSqr(worldPosition.getCenter()) <= 64.0
                && (state().owner == null || state().owner.equals(player.getUUID()));
    }

    public void open(ServerPlayer player) {
        if (!access(player)) {
            player.displayClientMessage(Component.translatable("message.evnoza.busy"), true);
            return;
        }
        // Claims ownership, so access fails for any other player until close releases it.
        state().owner = player.getUUID();
        setChanged();
        player.openMenu(this, buffer -> buffer.writeBlockPos(worldPosition));
        TableSounds.world(this, SoundEvents.ENDER_CHEST_OPEN, 0.28F, 1.4F);
    }

    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new TableMenu(id, inventory, this);
    }

    @Override public Component getDisplayName() { return Component.translatable("block.evnoza.weapon_forge"); }

    @Override public int getContainerSize() { return 3; }
    @Override public int getMaxStackSize() { return 1; }
    /**
     * Reads the vault state, so it reflects contents even when the block entity has just been
     * replaced.
     */
    @Override public boolean isEmpty() { return items().stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return items().get(slot); }
    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = ContainerHelper.removeItem(items(), slot, amount); setChanged(); return taken;
    }
    @Override public ItemStack removeItemNoUpdate(int slot) {
        ItemStack taken = ContainerHelper.takeItem(items(), slot); setChanged(); return taken;
    }
    @Override public void setItem(int slot, ItemStack stack) { items().set(slot, stack); setChanged(); }
    @Override public boolean stillValid(Player player) { return access(player); }
    /**
     * Slot 2 never accepts placed items, and slots 0 and 1 accept only single items.
     */
    @Override public boolean canPlaceItem(int slot, ItemStack stack) { return slot < 2 && stack.getCount() == 1; }
    @Override public int[] getSlotsForFace(Direction side) { return new int[0]; }
    @Override public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) { return false; }
    @Override public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) { return false; }
    @Override public void clearContent() { items().clear(); setChanged(); }
    public void close(Player player) {
        // Ownership is kept while any slot holds an item, so items left behind keep the table
        // reserved for that player.
        if (isEmpty()) { state().owner = null; setChanged(); }
    }
    /** Marks the block entity changed without persisting the vault. */
    public void markChunkChanged() { super.setChanged(); }

    @Override public void setChanged() {
        super.setChanged();
        // Server side, every item change also calls Vault.persist, including each removal and each
        // set.
        if (level != null && !level.isClientSide) Vault.get(level.getServer()).persist();
    }
}
