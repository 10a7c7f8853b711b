/*
 * Provides a furnace menu that behaves like the vanilla FurnaceMenu but reports the registered
 * TIERED_FURNACE_MENU type, so tiered furnaces open under their own menu type.
 */
package com.github.mitetra.crafttime.menu;

import com.github.mitetra.crafttime.ModRegistries;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.MenuType;

public class TieredFurnaceMenu extends FurnaceMenu {
    /**
     * This is the client-side form, where the superclass makes a local container and data that are
     * filled in by syncing from the server.
     */
    public TieredFurnaceMenu(int containerId, Inventory playerInventory) {
        super(containerId, playerInventory);
    }

    public TieredFurnaceMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(containerId, playerInventory, container, data);
    }

    /**
     * FurnaceMenu's constructors fix the vanilla furnace type, so the reported type is replaced
     * here instead.
     */
    @Override
    public MenuType<?> getType() {
        return ModRegistries.TIERED_FURNACE_MENU;
    }
}
