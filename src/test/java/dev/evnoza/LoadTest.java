/*
 * Checks what loading the mod registers: the forge item, block and block entity, the link
 * component, a screen for the forge's menu, and its tab. The forge item must show in the
 * functional blocks creative tab and in no other. The first use of Forge runs its static block,
 * which loads the mod; no world is built.
 */
package dev.evnoza;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test void theLoaderRegistersTheForgeItsLinkScreenAndTab() {
        assertFalse(Forge.stack("evnoza:weapon_forge").isEmpty());
        ResourceLocation forge = ResourceLocation.parse("evnoza:weapon_forge");
        assertTrue(BuiltInRegistries.BLOCK.containsKey(forge) && BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(forge));
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(ResourceLocation.parse("evnoza:link")));
        assertNotNull(MenuScreens.getConstructor(BuiltInRegistries.MENU.get(forge)));
        // For every tab, holding the forge item must match whether it is the functional blocks
        // tab.
        for (ResourceLocation tab : BuiltInRegistries.CREATIVE_MODE_TAB.keySet())
            assertEquals(tab.equals(CreativeModeTabs.FUNCTIONAL_BLOCKS.location()), BuiltInRegistries.CREATIVE_MODE_TAB.get(tab).getDisplayItems()
                    .stream().anyMatch(stack -> stack.getItem() == Registration.TABLE_ITEM.get()), tab.toString());
    }
}
