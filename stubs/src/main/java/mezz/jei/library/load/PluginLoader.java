// Stand-in for JEI's plugin loading: calls each jei_mod_plugin entrypoint and records the transfer handlers.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class PluginLoader implements IRecipeTransferRegistration {
    public final List<TransferHandler> transferHandlers = new ArrayList<>();

    public static PluginLoader load() {
        PluginLoader loader = new PluginLoader();
        // Calls only this hook; JEI also runs each plugin's other registration steps, such as
        // categories and recipes.
        FabricLoader.getInstance().invokeEntrypoints("jei_mod_plugin", IModPlugin.class,
                plugin -> plugin.registerRecipeTransferHandlers(loader));
        return loader;
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(
            Class<? extends C> containerClass, MenuType<C> menuType, RecipeType<R> recipeType,
            int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
        transferHandlers.add(new TransferHandler(containerClass, menuType, recipeType,
                recipeSlotStart, recipeSlotCount, inventorySlotStart, inventorySlotCount));
    }

    public record TransferHandler(Class<?> containerClass, MenuType<?> menuType, RecipeType<?> recipeType,
                                  int recipeSlotStart, int recipeSlotCount, int inventorySlotStart,
                                  int inventorySlotCount) {
    }
}
