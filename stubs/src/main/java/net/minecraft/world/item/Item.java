// Stand-in for Minecraft's item: its crafting remainder; a block item is found by its block.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Item craftingRemainder;

    public Item(Properties properties) {
        this.craftingRemainder = properties.craftingRemainder;
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.get(block);
    }

    public Item getCraftingRemainder() {
        return craftingRemainder;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        private Item craftingRemainder;

        public Properties setId(ResourceKey<Item> id) {
            // The id is ignored; Minecraft stores it and fails to build an item whose properties
            // lack one.
            return this;
        }

        public Properties craftRemainder(Item remainder) {
            this.craftingRemainder = remainder;
            return this;
        }
    }
}
