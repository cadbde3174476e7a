package dev.evnoza.mixin;

import dev.evnoza.Profiles;

import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Keeps a linked weapon's own enchantments from adding the attributes that its link replaces.
 */
@Mixin(value = ItemStack.class, remap = false)
public abstract class EnchantmentModifiersMixin {

	/**
	 * The enchantments' modifiers go to the consumer that ItemStack.forEachModifier hands on, so the consumer is
	 * wrapped at that call; only the main hand carries a link's profile.
	 */
	@ModifyArg(method = "forEachModifier(Lnet/minecraft/world/entity/EquipmentSlot;Ljava/util/function/BiConsumer;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/enchantment/EnchantmentHelper;forEachModifier("
					+ "Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/EquipmentSlot;Ljava/util/function/BiConsumer;)V"),
			index = 2, remap = false)
	private static BiConsumer<Holder<Attribute>, AttributeModifier> evnoza$dropReplacedAttributes(
			ItemStack stack,
			EquipmentSlot slot,
			BiConsumer<Holder<Attribute>, AttributeModifier> consumer) {
		return Profiles.enchantmentConsumer(stack, slot == EquipmentSlot.MAINHAND, consumer);
	}
}
