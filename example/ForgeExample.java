import java.nio.file.Files;
import java.nio.file.Path;

import dev.evnoza.Link;
import dev.evnoza.Registration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;

/**
 * Starts the mod on the stand-in host and walks one player through Apply and Restore at a Weapon Forge. The game folder
 * (with config/) is the working directory; the world folder is the first argument, or a fresh one.
 */
public final class ForgeExample {
    public static void main(String[] args) throws Exception {
        FMLLoader.load(Path.of("").toAbsolutePath(), Dist.CLIENT);
        Path world = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("evnoza-world");
        MinecraftServer server = new MinecraftServer(world);
        BlockPos forge = new BlockPos(0, 64, 2);
        server.overworld().setBlockAndUpdate(forge, Registration.TABLE.get().defaultBlockState());
        ServerPlayer player = server.addPlayer("Alex", 4, 0.5, 64, 0.5);
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD));
        player.getInventory().setItem(1, new ItemStack(Items.IRON_SWORD));
        Minecraft client = new Minecraft(player);

        player.useBlock(forge);
        AbstractContainerMenu menu = player.containerMenu;
        menu.clicked(30, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(31, 0, ClickType.QUICK_MOVE, player);
        ticks(server, client, 1);
        AbstractContainerScreen<?> screen = client.screen;
        int left = screen.getGuiLeft(), top = screen.getGuiTop();
        System.out.println("== Screen with both items in ==\n" + client.render(0, 0));

        client.mouseClicked(left + 20, top + 140);
        ticks(server, client, 20);
        Link link = menu.getSlot(1).getItem().get(Registration.LINK.get());
        System.out.println("== After Apply ==\nlink: donor " + link.donorName() + ", attributes " + link.attributes());
        CompoundTag vault = NbtIo.readCompressed(world.resolve("data/evnoza/vault.nbt"), NbtAccounter.create(1 << 20));
        vault.getList("records", 10).forEach(r -> System.out.println("vault record " + ((CompoundTag) r).getUUID("id") + " " + ((CompoundTag) r).getString("status")));
        server.overworld().played.forEach(System.out::println);
        command(server, player, "evnoza list");
        command(server, player, "evnoza inspect " + link.id());
        System.out.println("== Screen after Apply ==\n" + client.render(0, 0));

        menu.clicked(1, 0, ClickType.QUICK_MOVE, player);
        int slot = select(player);
        ticks(server, client, 1);
        System.out.println("holding the linked sword: attack damage " + player.getAttributeValue(Attributes.ATTACK_DAMAGE)
                + ", attack speed " + player.getAttributeValue(Attributes.ATTACK_SPEED));

        menu.clicked(slot < 9 ? 30 + slot : slot - 6, 0, ClickType.QUICK_MOVE, player);
        ticks(server, client, 1);
        client.render(0, 0);
        client.mouseClicked(left + 172, top + 140);
        ticks(server, client, 20);
        System.out.println("== After Restore ==\noutput slot: " + menu.getSlot(2).getItem());
        System.out.println("== Screen after Restore ==\n" + client.render(0, 0));

        menu.clicked(1, 0, ClickType.QUICK_MOVE, player);
        select(player);
        ticks(server, client, 1);
        System.out.println("holding the restored iron sword: attack damage " + player.getAttributeValue(Attributes.ATTACK_DAMAGE));
        player.closeContainer();
        server.stop();
    }

    private static void ticks(MinecraftServer server, Minecraft client, int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            client.tick();
        }
    }

    /** Selects the hotbar slot that holds the iron sword. */
    private static int select(ServerPlayer player) {
        for (int slot = 0; slot < 9; slot++) if (player.getInventory().getItem(slot).is(Items.IRON_SWORD)) player.getInventory().selected = slot;
        return player.getInventory().selected;
    }

    private static void command(MinecraftServer server, ServerPlayer player, String command) {
        int before = player.chat.size();
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        System.out.println("/" + command + "\n  " + String.join("\n  ", player.chat.subList(before, player.chat.size())));
    }
}
