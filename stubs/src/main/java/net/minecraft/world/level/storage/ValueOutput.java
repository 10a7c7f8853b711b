// Stand-in for Minecraft's save output.
package net.minecraft.world.level.storage;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface ValueOutput {
    void putInt(String key, int value);

    void putItems(String key, List<ItemStack> items);
}
