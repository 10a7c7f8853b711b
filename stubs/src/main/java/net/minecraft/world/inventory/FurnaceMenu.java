// Stand-in for Minecraft's furnace menu: input 0, fuel 1, result 2, inventory 3-38, and the furnace's data.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class FurnaceMenu extends AbstractContainerMenu {
    private final ContainerData data;

    public FurnaceMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(3), new SimpleContainerData(4));
    }

    public FurnaceMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
        super(null, containerId);
        this.data = data;
        // Plain slots: Minecraft limits slot 1 to fuel and lets slot 2 only be taken from.
        addSlot(new Slot(container, 0, 56, 17));
        addSlot(new Slot(container, 1, 56, 53));
        addSlot(new Slot(container, 2, 116, 35));
        addStandardInventorySlots(inventory, 8, 84);
        addDataSlots(data);
    }

    /** Cooking progress from 0 to 1. */
    public float getBurnProgress() {
        int total = data.get(3);
        return total != 0 ? Math.min(1.0F, (float) data.get(2) / total) : 0.0F;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
