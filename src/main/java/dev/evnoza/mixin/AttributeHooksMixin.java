/*
 * Hooks NeoForge's attribute-modifier computation so that each result it returns is first handed
 * to Profiles.apply with the same stack, and the caller receives that output instead.
 */
package dev.evnoza.mixin;

import dev.evnoza.Profiles;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.neoforge.common.CommonHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts NeoForge's computation of an item's effective attribute modifiers
 * and passes the result through the item's profile.
 */
@Mixin(value = CommonHooks.class, remap = false)
public abstract class AttributeHooksMixin {

	/**
	 * Injecting at RETURN runs after NeoForge has finished its own computation, so the profile
	 * works on the final modifiers rather than the item's defaults.
	 */
	@Inject(method = "computeModifiedAttributes", at = @At("RETURN"), cancellable = true, remap = false)
	private static void evnoza$applyProfile(
			ItemStack stack,
			ItemAttributeModifiers defaults,
			CallbackInfoReturnable<ItemAttributeModifiers> cir) {
		// cir.getReturnValue holds what the original method was about to return, and
		// setReturnValue replaces it with whatever Profiles.apply produces.
		cir.setReturnValue(Profiles.apply(stack, cir.getReturnValue()));
	}
}
