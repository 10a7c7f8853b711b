// Stand-in for Minecraft's fuel burn times; the host adds the fuels it uses.
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;

public class FuelValues {
    private final Map<Item, Integer> values = new HashMap<>();

    public void add(ItemLike item, int burnTicks) {
        values.put(item.asItem(), burnTicks);
    }

    public int burnDuration(ItemStack stack) {
        return stack.isEmpty() ? 0 : values.getOrDefault(stack.getItem(), 0);
    }
}
