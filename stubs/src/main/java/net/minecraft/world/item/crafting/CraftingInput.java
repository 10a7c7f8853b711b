// Stand-in for Minecraft's crafting grid input.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * The of method keeps the grid as given, unlike Minecraft, which trims empty outer rows and
 * columns first.
 */
public record CraftingInput(int width, int height, List<ItemStack> items) implements RecipeInput {
    public static final CraftingInput EMPTY = new CraftingInput(0, 0, List.of());

    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        return new CraftingInput(width, height, List.copyOf(items));
    }

    @Override
    public ItemStack getItem(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
