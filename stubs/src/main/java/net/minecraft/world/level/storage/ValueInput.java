// Stand-in for Minecraft's save input.
package net.minecraft.world.level.storage;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface ValueInput {
    int getIntOr(String key, int defaultValue);

    List<ItemStack> getItems(String key);
}
