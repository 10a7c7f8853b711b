// Stand-in for Minecraft's shapeless recipe: each ingredient matches one item in the grid, in any place.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.Level;

/**
 * The matches method gives each filled slot the first unused ingredient it passes, with no
 * backtracking, unlike Minecraft, which solves a full matching. For example, with ingredients [A
 * or B, A] and a grid holding A then B, A takes the first ingredient, B then fails, and the result
 * is false where Minecraft gives true.
 */
public class ShapelessRecipe implements CraftingRecipe {
    private final ItemStackTemplate result;
    private final List<Ingredient> ingredients;

    public ShapelessRecipe(ItemStackTemplate result, List<Ingredient> ingredients) {
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<Ingredient> left = new ArrayList<>(ingredients);
        for (ItemStack stack : input.items()) {
            if (stack.isEmpty()) continue;
            int i = 0;
            while (i < left.size() && !left.get(i).test(stack)) i++;
            if (i == left.size()) return false;
            left.remove(i);
        }
        return left.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.create();
    }

    @Override
    public PlacementInfo placementInfo() {
        return new PlacementInfo(ingredients);
    }
}
