/*
 * Runs one player through a whole session at a Weapon Forge. It loads the mod and builds a server
 * on a world folder. It places the forge with an op player beside it and shift-clicks a diamond
 * sword and an iron sword in. Then it presses Apply on the client screen and prints the link, the
 * vault records, the played feedback and the admin command replies. It reads the attributes while
 * the linked sword is held, puts the sword back and presses Restore. Server and client advance
 * together in ticks, so the effect of each click is read only after a tick.
 */
import java.nio.file.Files;
import java.nio.file.Path;

import dev.evnoza.Registration;
import dev.evnoza.Vault;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;

/**
 * Starts the mod on the stand-in host and takes one player through Apply and Restore at a Weapon Forge. The working
 * directory is the game folder (config/ lies in it); the world folder is the first argument, or a fresh one.
 */
public final class ForgeExample {
    public static void main(String[] args) throws Exception {
        // The current directory, made absolute, is the game folder. Loading for the client side
        // lets the forge's screen exist alongside the server parts.
        FMLLoader.load(Path.of("").toAbsolutePath(), Dist.CLIENT);
        // A world folder given as the first argument is reused, so its vault file is read at
        // start.
        MinecraftServer server = new MinecraftServer(args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("evnoza-world"));
        BlockPos forge = new BlockPos(0, 64, 2);
        server.overworld().setBlockAndUpdate(forge, Registration.TABLE.get().defaultBlockState());
        // Permission level 4 lets the /evnoza commands below run; in AdminCommandsTest a level-0
        // player gets "Unknown or incomplete command".
        ServerPlayer player = server.addPlayer("Alex", 4, 0.5, 64, 0.5);
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD));
        player.getInventory().setItem(1, new ItemStack(Items.IRON_SWORD));
        // The client is made before the block is used, the same order ScreenTest's helper keeps.
        Minecraft client = new Minecraft(player);
        player.useBlock(forge);
        AbstractContainerMenu menu = player.containerMenu;
        // Menu slots 0 to 2 are the forge's and 3 to 29 the main inventory, so 30 is hotbar slot 0
        // (the donor) and 31 is hotbar slot 1 (the weapon).
        menu.clicked(30, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(31, 0, ClickType.QUICK_MOVE, player);
        ticks(server, client, 1);
        // The screen's origin is read once; Apply is clicked at offset (20, 140) and Restore at
        // (172, 140).
        int left = client.screen.getGuiLeft(), top = client.screen.getGuiTop();
        System.out.println("== The screen with both items in ==\n" + client.render(0, 0));

        client.mouseClicked(left + 20, top + 140);
        ticks(server, client, 20);
        // The weapon slot carries the link component only if Apply succeeded; null means the
        // server refused and left its reason on the action bar.
        var link = menu.getSlot(1).getItem().get(Registration.LINK.get());
        if (link == null) {
            System.out.println("== Apply was refused: " + player.actionBar + " ==\n" + client.render(0, 0));
            server.stop();
            return;
        }
        System.out.println("== After Apply ==\nlink: donor " + link.donorName() + ", attributes " + link.attributes());
        printVault(server);
        server.overworld().played.forEach(System.out::println);
        // The commands are run without a leading slash. Chat is cleared after each one so every
        // reply is printed on its own.
        for (String command : new String[]{"evnoza list", "evnoza inspect " + link.id()}) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
            System.out.println("/" + command + "\n  " + String.join("\n  ", player.chat));
            player.chat.clear();
        }
        System.out.println("== The screen after Apply ==\n" + client.render(0, 0));

        // Shift-clicked out, the sword lands in the last hotbar slot.
        menu.clicked(1, 0, ClickType.QUICK_MOVE, player);
        // Slot 8 is where the shift-click put the sword. The tick lets the held item's attributes
        // apply: 7.0 attack damage linked, against the iron sword's own 6.0.
        player.getInventory().selected = 8;
        ticks(server, client, 1);
        System.out.println("holding the linked iron sword: attack damage " + player.getAttributeValue(Attributes.ATTACK_DAMAGE)
                + ", attack speed " + player.getAttributeValue(Attributes.ATTACK_SPEED));
        // Slot 38 is hotbar slot 8, so this shift-click puts the linked sword back into the forge.
        menu.clicked(38, 0, ClickType.QUICK_MOVE, player);
        ticks(server, client, 1);
        // A frame is drawn before the click, as the game does, so the screen's buttons are laid
        // out.
        client.render(0, 0);
        client.mouseClicked(left + 172, top + 140);
        ticks(server, client, 20);
        System.out.println("== After Restore ==\noutput slot: " + menu.getSlot(2).getItem() + "\n" + client.render(0, 0));
        // Taken out by hand this time: picked up, then put down in the last hotbar slot.
        menu.clicked(1, 0, ClickType.PICKUP, player);
        menu.clicked(38, 0, ClickType.PICKUP, player);
        ticks(server, client, 1);
        System.out.println("holding the restored iron sword: attack damage " + player.getAttributeValue(Attributes.ATTACK_DAMAGE));
        System.out.println("UI sounds played: " + client.getSoundManager().played);
        // The menu is closed before the server stops.
        player.closeContainer();
        server.stop();
        // The stop dropped the cached vault, so this reads the file.
        System.out.println("== Read back from " + server.getWorldPath(LevelResource.ROOT).resolve("data/evnoza/vault.nbt") + " ==");
        printVault(server);
    }

    /**
     * Vault.get gives the server's vault. After the stop it is loaded again from disk.
     */
    private static void printVault(MinecraftServer server) {
        Vault.get(server).records().forEach(record -> System.out.println("vault record " + record.id() + " " + record.status()));
    }

    /**
     * Each round ticks the server before the client, so the client sees what the server just sent.
     */
    private static void ticks(MinecraftServer server, Minecraft client, int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            client.tick();
        }
    }
}
