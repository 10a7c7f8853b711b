// Stand-in for Minecraft's built-in registries, with two creative tabs.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();

    static {
        // Only two of Minecraft's many creative tabs are registered here.
        Registry.register(CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("building_blocks"), new CreativeModeTab());
        Registry.register(CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("functional_blocks"), new CreativeModeTab());
    }
}
