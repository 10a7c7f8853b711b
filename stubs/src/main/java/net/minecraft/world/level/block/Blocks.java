// Stand-in for Minecraft's blocks: the few vanilla blocks the mod changes, each with its block item.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block CRAFTING_TABLE = register("crafting_table", new CraftingTableBlock(BlockBehaviour.Properties.of()));
    public static final Block CRAFTER = register("crafter",
            new CrafterBlock(BlockBehaviour.Properties.of().requiresCorrectToolForDrops()));
    public static final Block FURNACE = register("furnace",
            new FurnaceBlock(BlockBehaviour.Properties.of().requiresCorrectToolForDrops()));
    /**
     * Blast furnace and smoker are plain FurnaceBlocks here, smelting by smelting recipes;
     * Minecraft gives them their own classes using blasting and smoking recipes.
     */
    public static final Block BLAST_FURNACE = register("blast_furnace",
            new FurnaceBlock(BlockBehaviour.Properties.of().requiresCorrectToolForDrops()));
    public static final Block SMOKER = register("smoker",
            new FurnaceBlock(BlockBehaviour.Properties.of().requiresCorrectToolForDrops()));
    public static final Block REDSTONE_BLOCK = register("redstone_block",
            new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops()));

    private static Block register(String name, Block block) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
