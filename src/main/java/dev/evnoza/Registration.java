/*
 * Declares the forge block, its block item, block entity type, menu type and the Link data
 * component under one namespace, and places the block item in the functional blocks creative tab.
 * register first maps old identifiers onto the current ones and then attaches every deferred
 * register to the given bus. Other classes read the LINK and TABLE_ENTITY holders through get().
 */
package dev.evnoza;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Registration {
    /**
     * Namespace for every entry here, and also the prefix in translation keys such as
     * "block.evnoza.weapon_forge".
     */
    private static final String ID = "evnoza";

    static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ID);
    static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);
    static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);
    static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, ID);
    static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, ID);

    /**
     * Strength 4.0, a light level of 5 in every state, and no occlusion, so neighbouring faces
     * still render.
     */
    public static final DeferredBlock<TableBlock> TABLE = BLOCKS.register("weapon_forge",
            () -> new TableBlock(BlockBehaviour.Properties.of().strength(4.0F).sound(SoundType.DEEPSLATE)
                    .lightLevel(state -> 5).noOcclusion()));
    /**
     * The block item shares the block's "weapon_forge" id.
     */
    public static final DeferredItem<BlockItem> TABLE_ITEM = ITEMS.registerSimpleBlockItem(TABLE);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TableEntity>> TABLE_ENTITY =
            ENTITIES.register("weapon_forge",
                    () -> BlockEntityType.Builder.of(TableEntity::new, TABLE.get()).build(null));
    public static final DeferredHolder<MenuType<?>, MenuType<TableMenu>> MENU =
            MENUS.register("weapon_forge", () -> IMenuTypeExtension.create(TableMenu::new));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Link>> LINK =
            COMPONENTS.registerComponentType("link", builder -> builder.persistent(Link.CODEC)
                    .networkSynchronized(ByteBufCodecs.fromCodecWithRegistries(Link.CODEC)));

    static void register(IEventBus bus) {
        // Map identifiers of the former "weapontransposition" namespace onto the current entries.
        ResourceLocation oldId = ResourceLocation.fromNamespaceAndPath("weapontransposition", "transposition_table");
        ResourceLocation newId = ResourceLocation.fromNamespaceAndPath(ID, "weapon_forge");
        // The block and item share one old id, while the block entity and menu map from a
        // different old path, "table".
        BLOCKS.addAlias(oldId, newId); ITEMS.addAlias(oldId, newId);
        ENTITIES.addAlias(ResourceLocation.fromNamespaceAndPath("weapontransposition", "table"), newId);
        MENUS.addAlias(ResourceLocation.fromNamespaceAndPath("weapontransposition", "table"), newId);
        COMPONENTS.addAlias(ResourceLocation.fromNamespaceAndPath("weapontransposition", "link"),
                ResourceLocation.fromNamespaceAndPath(ID, "link"));
        // Every register is attached, including the component register that holds LINK.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
        COMPONENTS.register(bus);
        bus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            // The block item is added only to the functional blocks tab.
            if (event.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS)) event.accept(TABLE_ITEM);
        });
    }
}
