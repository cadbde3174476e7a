package dev.evnoza;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;

/** The mod loaded once per run, and a server on a world folder with a Weapon Forge and an op player beside it. */
final class Forge implements AutoCloseable {
    static final BlockPos POS = new BlockPos(0, 64, 2);

    static {
        try {
            FMLLoader.load(Files.createTempDirectory("evnoza-game"), Dist.CLIENT);
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final MinecraftServer server;
    final TableEntity table;
    final ServerPlayer player;
    Minecraft client;

    Forge(Path world) {
        server = new MinecraftServer(world);
        server.overworld().setBlockAndUpdate(POS, Registration.TABLE.get().defaultBlockState());
        table = (TableEntity) server.overworld().getBlockEntity(POS);
        player = join("Alex", 4);
    }

    ServerPlayer join(String name, int permissionLevel) { return server.addPlayer(name, permissionLevel, 0.5, 64, 0.5); }

    static ItemStack stack(String id) { return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))); }

    /** Writes config/evnoza-{side}.toml in the game folder; an empty text removes it. */
    static void config(String side, String toml) throws IOException {
        Path file = FMLPaths.CONFIGDIR.get().resolve("evnoza-" + side + ".toml");
        if (toml.isEmpty()) Files.deleteIfExists(file); else Files.writeString(file, toml);
    }

    /** Opens the forge and shift-clicks the donor and then the weapon in from the first two hotbar slots. */
    TableMenu open(String donor, String weapon) {
        player.getInventory().setItem(0, stack(donor));
        player.getInventory().setItem(1, stack(weapon));
        player.useBlock(POS);
        player.containerMenu.clicked(30, 0, ClickType.QUICK_MOVE, player);
        player.containerMenu.clicked(31, 0, ClickType.QUICK_MOVE, player);
        return (TableMenu) player.containerMenu;
    }

    /** Applies a diamond sword onto an iron sword and takes the linked sword out to the hotbar. */
    Link apply() {
        open("diamond_sword", "iron_sword").clickMenuButton(player, 0);
        Link link = link();
        player.containerMenu.clicked(1, 0, ClickType.QUICK_MOVE, player);
        return link;
    }

    /** Holds hotbar slot 8, where shift-clicks out of the forge land, and reads the attack damage after a tick. */
    double damage() {
        player.getInventory().selected = 8;
        tick(1);
        return player.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    Link link() { return table.getItem(1).get(Registration.LINK.get()); }

    void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            if (client != null) client.tick();
        }
    }

    String command(String line) {
        player.chat.clear();
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        return String.join("\n", player.chat);
    }

    @Override public void close() throws IOException {
        server.stop();
        config("server", "");
        config("client", "");
    }
}
