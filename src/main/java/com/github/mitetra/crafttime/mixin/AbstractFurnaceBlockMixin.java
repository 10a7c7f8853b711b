package com.github.mitetra.crafttime.mixin;

import java.lang.reflect.Field;

import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets furnaces drop when broken without the correct tool (bare hand)
 * by clearing their requiresCorrectToolForDrops requirement.
 */
@Mixin(AbstractFurnaceBlock.class)
public abstract class AbstractFurnaceBlockMixin {

    @Inject(method = "<init>", at = @At("HEAD"))
    private static void craftTime_allowHandMining(BlockBehaviour.Properties properties, CallbackInfo ci) {
        // The constructor receives properties; we clear the requiresCorrectToolForDrops flag
        // so that the furnace drops even when broken by hand
        try {
            Field field = BlockBehaviour.Properties.class.getDeclaredField("requiresCorrectToolForDrops");
            field.setAccessible(true);
            field.setBoolean(properties, false);
            System.out.println("[CraftTime] Furnace requiresCorrectToolForDrops set to false");
        } catch (Exception e) {
            System.err.println("[CraftTime] Failed to set requiresCorrectToolForDrops: " + e.getMessage());
        }
    }
}
