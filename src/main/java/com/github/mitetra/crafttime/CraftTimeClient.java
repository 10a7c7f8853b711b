/*
 * Client entry point that binds the two tiered menu types to their screen constructors, so opening
 * those menus shows the matching screens, and loads the crafting table and furnace tier configs
 * from the same config directory as the common entry point.
 */
package com.github.mitetra.crafttime;

import com.github.mitetra.crafttime.client.screen.TieredCraftingScreen;
import com.github.mitetra.crafttime.client.screen.TieredFurnaceScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.MenuScreens;

public class CraftTimeClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        MenuScreens.register(ModRegistries.TIERED_CRAFTING_MENU, TieredCraftingScreen::new);
        MenuScreens.register(ModRegistries.TIERED_FURNACE_MENU, TieredFurnaceScreen::new);

        // 加载客户端配置
        CraftTimeTierConfig.load(FabricLoader.getInstance().getConfigDir());
        FurnaceTierConfig.load(FabricLoader.getInstance().getConfigDir());

        CraftTime.LOGGER.info("CraftTime client initialized!");
    }
}
