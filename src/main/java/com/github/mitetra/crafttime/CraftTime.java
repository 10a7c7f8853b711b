/*
 * Server-side mod entry point: it registers the mod's content, loads the general config and the
 * crafting table and furnace tier configs from the loader's config directory, and defers default
 * recipe time generation until the server starts. It also has a helper that builds identifiers in
 * the mod's namespace.
 */
package com.github.mitetra.crafttime;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CraftTime Mod 主入口
 *
 * 加载配置并注册内容;默认配方时间在服务器启动后生成。
 */
public class CraftTime implements ModInitializer {
    public static final String MOD_ID = "crafttime";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final int DEFAULT_CRAFT_TIME = 200;

    @Override
    public void onInitialize() {
        // 仅注册表和事件处理器 — 无服务器访问
        ModRegistries.initialize();
        CraftTimeConfig.load();
        CraftTimeTierConfig.load(FabricLoader.getInstance().getConfigDir());
        FurnaceTierConfig.load(FabricLoader.getInstance().getConfigDir());

        // 服务器启动 — 需要注册表数据的配置操作的安全点
        ServerLifecycleEvents.SERVER_STARTED.register((MinecraftServer server) -> {
            // The recipe manager comes from the running server, so the defaults can only be
            // generated here and not during initialization.
            CraftTimeConfig.generateDefaultRecipes(server.getRecipeManager());
        });

        LOGGER.info("CraftTime mod initialized! Crafting now takes time.");
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
