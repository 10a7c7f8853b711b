package com.github.mitetra.crafttime.jei;

import com.github.mitetra.crafttime.ModRegistries;
import com.github.mitetra.crafttime.menu.TieredCraftingMenu;

import java.lang.reflect.Field;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.CraftingMenu;

/**
 * JEI plugin for CraftTime mod.
 * Registers a recipe transfer handler for TieredCraftingMenu,
 * so JEI can move crafting recipes into the tiered crafting grid.
 */
@JeiPlugin
public class CraftTimeJeiPlugin implements IModPlugin {

    /**
     * JEI identifies this plugin by this id, so it must stay unique and stable.
     */
    private static final Identifier PLUGIN_ID =
            Identifier.fromNamespaceAndPath("crafttime", "jei_plugin");

    @Override
    public Identifier getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Any reflection failure, such as a renamed or missing field, is caught and logged so JEI
        // loading continues; only the transfer handler is then absent.
        try {
            // Access private static slot index constants from CraftingMenu
            int craftSlotStart = getPrivateStaticInt(CraftingMenu.class, "CRAFT_SLOT_START");
            int craftSlotCount = getPrivateStaticInt(CraftingMenu.class, "CRAFT_SLOT_COUNT");
            // JEI takes a start and a count, so the inventory count is end minus start; for
            // example, start 10 and end 46 give 36 slots.
            int invSlotStart = getPrivateStaticInt(CraftingMenu.class, "INV_SLOT_START");
            // the player's inventory runs on through the hotbar (use row)
            int invSlotEnd = getPrivateStaticInt(CraftingMenu.class, "USE_ROW_SLOT_END");

            // Register a recipe transfer handler for TieredCraftingMenu
            // with RecipeTypes.CRAFTING
            registration.addRecipeTransferHandler(
                    TieredCraftingMenu.class,
                    ModRegistries.TIERED_CRAFTING_MENU,
                    RecipeTypes.CRAFTING,
                    craftSlotStart,
                    craftSlotCount,
                    invSlotStart,
                    invSlotEnd - invSlotStart
            );

            System.out.println("[CraftTime] JEI recipe transfer handler registered for TieredCraftingMenu");

        } catch (Exception e) {
            System.err.println("[CraftTime] Failed to register JEI recipe transfer handler: " + e.getMessage());
        }
    }

    /**
     * Reads a private static int field from a class via reflection.
     * Used to access CraftingMenu's slot index constants.
     */
    private static int getPrivateStaticInt(Class<?> clazz, String fieldName)
            throws Exception {
        Field field = clazz.getDeclaredField(fieldName);
        // The constants are private, so access must be forced; getInt(null) works only because
        // they are static.
        field.setAccessible(true);
        return field.getInt(null);
    }
}
