/*
 * Keeps crafting tables from opening their menu on an empty-hand use, by hooking the start of the
 * block's no-item use handler and returning early on every call.
 */
package com.github.mitetra.crafttime.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 工作台方块 Mixin
 */
@Mixin(CraftingTableBlock.class)
public abstract class CraftingTableBlockMixin {

    /**
     * HEAD plus cancellable lets the callback supply a result before any of the block's own code
     * runs.
     */
    @Inject(
            method = "useWithoutItem",
            at = @At("HEAD"),
            cancellable = true
    )
    private void craftTime_blockOpen(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hit,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        // Setting a return value on a cancellable callback cancels the original method, so the
        // menu never opens; PASS reports the use as unhandled.
        cir.setReturnValue(InteractionResult.PASS);
    }
}
