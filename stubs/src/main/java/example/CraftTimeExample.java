// The example game: the host's part, on the stand-ins. It loads the mods named by fabric.mod.json (the agent has
// applied their mixins), registers the few vanilla items, recipes and fuels it uses, starts the server and plays
// short scenes a player would.
package example;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public final class CraftTimeExample {
    public static void main(String[] args) {
        FabricLoader.getInstance().invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        MinecraftServer server = new MinecraftServer();
        server.start();
        System.out.println("Server started in " + FabricLoader.getInstance().getGameDir());
    }
}
