// Stand-in for Minecraft's crafter menu: grid 0-8, inventory 9-44, result 45; it listens to its own slots.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.block.CrafterBlock;

public class CrafterMenu extends AbstractContainerMenu implements ContainerListener {
    private final ResultContainer resultContainer = new ResultContainer();
    private final ContainerData containerData;
    private final Player player;
    private final CraftingContainer container;

    public CrafterMenu(int containerId, Inventory inventory, CraftingContainer container, ContainerData containerData) {
        super(null, containerId);
        this.player = inventory.player;
        this.containerData = containerData;
        this.container = container;
        for (int i = 0; i < 9; i++) addSlot(new Slot(container, i, 26 + i % 3 * 18, 17 + i / 3 * 18));
        addStandardInventorySlots(inventory, 8, 84);
        // A plain slot, so the preview can be taken; Minecraft's result slot is non-interactive.
        addSlot(new Slot(resultContainer, 0, 134, 35));
        addDataSlots(containerData);
        addSlotListener(this);
    }

    private void refreshRecipeResult() {
        CraftingInput input = container.asCraftInput();
        // Minecraft refreshes only for a server player; here the level is cast unconditionally.
        resultContainer.setItem(0, CrafterBlock.getPotentialResults((ServerLevel) player.level(), input)
                .map(recipe -> recipe.value().assemble(input))
                .orElse(ItemStack.EMPTY));
    }

    @Override
    public void slotChanged(AbstractContainerMenu menu, int slotIndex, ItemStack stack) {
        refreshRecipeResult();
    }

    @Override
    public void dataChanged(AbstractContainerMenu menu, int dataSlotIndex, int value) {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
