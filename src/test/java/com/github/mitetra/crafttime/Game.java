package com.github.mitetra.crafttime;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** The host's part in tests: each test class runs in a fresh JVM whose working directory is target/game. */
final class Game {
    private Game() {
    }

    static MinecraftServer boot() throws IOException {
        return boot(Map.of());
    }

    /** Clears the game's config, writes the given files into it, runs the mod's main entrypoint as the loader does. */
    static MinecraftServer boot(Map<String, String> configFiles) throws IOException {
        // Walking in reverse order deletes files before their directories, so each directory is
        // empty when its turn comes. Failed deletes are not reported.
        Path config = FabricLoader.getInstance().getConfigDir();
        if (Files.exists(config)) {
            try (Stream<Path> files = Files.walk(config)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(config);
        // Files are written before the entrypoint runs, so the mod reads them instead of writing
        // its defaults.
        for (Map.Entry<String, String> file : configFiles.entrySet()) Files.writeString(config.resolve(file.getKey()), file.getValue());
        FabricLoader.getInstance().invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        // A new server each boot. Callers add items and recipes to it before calling start.
        return new MinecraftServer();
    }

    static ServerPlayer playerAt(MinecraftServer server, BlockPos pos) {
        ServerPlayer player = new ServerPlayer(server.overworld());
        // Centred on the block and one higher, so the player stands on top of it.
        player.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        return player;
    }

    /** Places the block and has a player standing on it use it. */
    static ServerPlayer use(MinecraftServer server, Block block, BlockPos pos) {
        server.overworld().setBlockAndUpdate(pos, block.defaultBlockState());
        ServerPlayer player = playerAt(server, pos);
        // Opens the block's menu, which then becomes the player's container menu.
        player.useBlock(pos);
        return player;
    }

    /** Puts the stack into the menu's slot with a click, as a player carrying it would. */
    static void put(AbstractContainerMenu menu, ServerPlayer player, int slot, ItemStack stack) {
        menu.setCarried(stack);
        menu.clicked(slot, 0, ContainerInput.PICKUP, player);
    }

    /** Ticks the server until done holds, and returns the ticks taken (-1 when max ticks were not enough). */
    static int ticksUntil(MinecraftServer server, BooleanSupplier done, int max) {
        // Counting from 1 makes the result equal the server ticks run. done is checked only after
        // a tick, never before the first.
        for (int tick = 1; tick <= max; tick++) {
            server.tick();
            if (done.getAsBoolean()) return tick;
        }
        return -1;
    }
}
