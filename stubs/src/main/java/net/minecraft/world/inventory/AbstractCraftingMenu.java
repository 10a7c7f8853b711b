// Stand-in for Minecraft's crafting menu base: the grid, the result, and the result of the matching recipe.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public abstract class AbstractCraftingMenu extends AbstractContainerMenu {
    protected final CraftingContainer craftSlots;
    protected final ResultContainer resultSlots = new ResultContainer();

    protected AbstractCraftingMenu(MenuType<?> menuType, int containerId, int width, int height) {
        super(menuType, containerId);
        this.craftSlots = new TransientCraftingContainer(this, width, height);
    }

    protected void addResultSlot(Player player, int x, int y) {
        addSlot(new ResultSlot(player, craftSlots, resultSlots, 0, x, y));
    }

    protected void addCraftingGridSlots(int x, int y) {
        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            addSlot(new Slot(craftSlots, i, x + i % craftSlots.getWidth() * 18, y + i / craftSlots.getWidth() * 18));
        }
    }

    protected void slotChangedCraftingGrid(Level level) {
        CraftingInput input = craftSlots.asCraftInput();
        // Uses the recipe alone; Minecraft also checks the player may use it and sends the result
        // slot to the client.
        resultSlots.setItem(0, level.getServer().getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, input, level, null)
                .map(recipe -> recipe.value().assemble(input))
                .orElse(ItemStack.EMPTY));
    }
}
