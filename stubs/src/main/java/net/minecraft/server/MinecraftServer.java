// Stand-in for Minecraft's server: recipes, fuels and one level; fires SERVER_STARTED on start and ticks.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.entity.FuelValues;

public class MinecraftServer {
    private final RecipeManager recipeManager = new RecipeManager();
    private final FuelValues fuelValues = new FuelValues();
    private final ServerLevel overworld = new ServerLevel(this);

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public FuelValues fuelValues() {
        return fuelValues;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public void start() {
        // Fires at once on the calling thread; Minecraft loads worlds first on a server thread.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void tick() {
        overworld.tick();
    }
}
