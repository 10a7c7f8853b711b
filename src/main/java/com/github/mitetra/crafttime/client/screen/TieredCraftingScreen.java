/*
 * Adds nothing to the vanilla CraftingScreen: it passes the menu, inventory and title straight
 * through, so tiered crafting menus use the standard crafting layout.
 */
package com.github.mitetra.crafttime.client.screen;

import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CraftingMenu;

public class TieredCraftingScreen extends CraftingScreen {
    public TieredCraftingScreen(CraftingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
