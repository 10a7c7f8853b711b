// Stand-in for Minecraft's menu screen: a click on a slot goes to the menu; a tick calls containerTick.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Inventory playerInventory;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventory = playerInventory;
        // Computed once here, (427-176)/2 = 125; Minecraft computes it in init, after subclass
        // constructors may change imageWidth.
        this.leftPos = (width - imageWidth) / 2;
    }

    public T getMenu() {
        return menu;
    }

    /** A left click on the menu's slot. */
    public void clickSlot(int slotId) {
        slotClicked(menu.getSlot(slotId), slotId, 0, ContainerInput.PICKUP);
    }

    protected void slotClicked(Slot slot, int slotId, int buttonNum, ContainerInput containerInput) {
        menu.clicked(slotId, buttonNum, containerInput, playerInventory.player);
    }

    @Override
    public void tick() {
        containerTick();
    }

    public void containerTick() {
    }
}
