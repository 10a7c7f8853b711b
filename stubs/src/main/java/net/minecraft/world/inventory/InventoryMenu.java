// Stand-in for Minecraft's player inventory menu: result 0, 2x2 grid 1-4, inventory 5-40.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractCraftingMenu {
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0, 2, 2);
        this.owner = owner;
        addResultSlot(owner, 154, 28);
        addCraftingGridSlots(98, 18);
        // No armor or offhand slots; Minecraft's inventory slots start at 9, not 5.
        addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public void slotsChanged(Container container) {
        slotChangedCraftingGrid(owner.level());
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
