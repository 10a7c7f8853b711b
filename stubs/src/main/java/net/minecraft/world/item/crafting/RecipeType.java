// Stand-in for Minecraft's recipe types.
package net.minecraft.world.item.crafting;

/**
 * Only crafting and smelting types exist here, unlike Minecraft, which defines many more.
 */
public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>();
    public static final RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>();
}
