package dev.evnoza.mixin;

import dev.evnoza.LegacyMigration;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Migrates config files saved under the old id before NeoForge reads the server configs.
 */
@Mixin(value = ServerLifecycleHooks.class, remap = false)
public abstract class ServerConfigMigrationMixin {

	/**
	 * HEAD runs before the server configs load, so a legacy file in the world's serverconfig folder, or one put into
	 * config/ after the mod loaded, is copied in time to be read.
	 */
	@Inject(method = "handleServerAboutToStart", at = @At("HEAD"), remap = false)
	private static void evnoza$migrateLegacyConfigs(MinecraftServer server, CallbackInfo ci) {
		LegacyMigration.beforeServerConfigs(server);
	}
}
