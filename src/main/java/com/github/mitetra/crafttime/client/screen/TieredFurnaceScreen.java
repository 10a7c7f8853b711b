/*
 * Adds nothing to the vanilla FurnaceScreen: it passes the menu, player inventory and title
 * straight through, so tiered furnaces draw with the standard furnace layout.
 */
package com.github.mitetra.crafttime.client.screen;

import net.minecraft.client.gui.screens.inventory.FurnaceScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.FurnaceMenu;

public class TieredFurnaceScreen extends FurnaceScreen {
    public TieredFurnaceScreen(FurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }
}
