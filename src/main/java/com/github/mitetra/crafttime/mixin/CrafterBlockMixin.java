/*
 * Injects into CrafterBlock so that its neighborChanged handler stops at the very start and none
 * of the vanilla handling for neighbor updates runs.
 */
package com.github.mitetra.crafttime.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CrafterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Disable redstone-powered auto-crafting.
 * Cancels the crafter's neighbor updates so it no longer reacts to power.
 */
@Mixin(CrafterBlock.class)
public abstract class CrafterBlockMixin {

    /**
     * Injecting at HEAD with cancellable set lets the handler return before any of the method's
     * own code.
     */
    @Inject(method = "neighborChanged", at = @At("HEAD"), cancellable = true)
    private void craftTime_disableCrafter(BlockState state, Level level, BlockPos pos,
                                           Block neighborBlock, Orientation orientation,
                                           boolean movedByPiston, CallbackInfo ci) {
        // Every call is cancelled, whichever neighbor changed and whether or not a piston moved
        // the block.
        ci.cancel();
    }
}
