package com.github.mitetra.crafttime.mixin;

import com.github.mitetra.crafttime.FurnaceTier;
import com.github.mitetra.crafttime.FurnaceTierConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.FuelValues;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class AbstractFurnaceBlockEntityMixin {

    @Shadow
    protected NonNullList<ItemStack> items;
    @Shadow
    private int litTimeRemaining;
    @Shadow
    private int cookingTimer;
    @Shadow
    private int cookingTotalTime;

    /**
     * -1 means no fuel tier is recorded.
     */
    @Unique
    private int craftTime_burningFuelTier = -1;

    /**
     * Returns a burn duration of 0 when the fuel's tier is not sufficient for the
     * furnace level and the input item's tier, so the fuel is not used.
     * Otherwise remembers the fuel tier and lets vanilla compute the duration.
     */
    @Inject(method = "getBurnDuration", at = @At("HEAD"), cancellable = true)
    private void craftTime_checkFuelTier(FuelValues fuelValues, ItemStack fuel,
                                          CallbackInfoReturnable<Integer> cir) {
        if (this.items == null || this.items.isEmpty()) return;

        AbstractFurnaceBlockEntity self = (AbstractFurnaceBlockEntity) (Object) this;
        // Without a level the tier check is skipped and vanilla computes the duration.
        if (self.getLevel() == null) return;
        int furnaceLevel = FurnaceTier.getFurnaceLevel(self.getBlockState().getBlock());

        // Slot 0 holds the input and slot 1 holds the fuel.
        ItemStack input = this.items.get(0);
        int itemTier = FurnaceTierConfig.getItemTier(input);
        int fuelTier = FurnaceTierConfig.getFuelTier(fuel);

        if (!FurnaceTierConfig.canBurn(fuelTier, furnaceLevel, itemTier)) {
            // A zero burn duration means the fuel is not used.
            cir.setReturnValue(0);
            return;
        }

        // This is recorded so the tick checks the fuel actually burning, not whatever sits in the
        // fuel slot later.
        craftTime_burningFuelTier = fuelTier;
    }

    /**
     * Save the fuel tier of the currently burning fuel.
     * Only persist when a tier has been recorded.
     */
    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void craftTime_saveFuelTier(ValueOutput output, CallbackInfo ci) {
        // -1 is not written because loading falls back to -1 when the key is absent.
        if (craftTime_burningFuelTier >= 0) {
            output.putInt("CraftTimeFuelTier", craftTime_burningFuelTier);
        }
    }

    /**
     * Restore the burning fuel tier, defaulting to -1 when absent.
     */
    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void craftTime_loadFuelTier(ValueInput input, CallbackInfo ci) {
        craftTime_burningFuelTier = input.getIntOr("CraftTimeFuelTier", -1);
    }

    /**
     * Runs every server tick after vanilla logic.
     * Enforces the fuel tier on cooking progress, applies the cooking-time
     * multiplier and speeds up higher furnace tiers.
     */
    @Inject(method = "serverTick", at = @At("TAIL"))
    private static void craftTime_furnaceTick(ServerLevel level, BlockPos pos, BlockState state,
                                              AbstractFurnaceBlockEntity blockEntity, CallbackInfo ci) {
        // The cast through Object reaches the shadowed fields of this block entity.
        AbstractFurnaceBlockEntityMixin self = (AbstractFurnaceBlockEntityMixin) (Object) blockEntity;

        if (self.items == null || self.items.isEmpty()) return;

        int furnaceLevel = FurnaceTier.getFurnaceLevel(state.getBlock());

        // If no longer burning, reset tracking
        if (self.litTimeRemaining <= 0) {
            self.craftTime_burningFuelTier = -1;
            return;
        }

        ItemStack input = self.items.get(0);
        if (input.isEmpty()) return;

        int itemTier = FurnaceTierConfig.getItemTier(input);

        // The burning fuel's tier was recorded when it was lit; only an unknown one is taken from the fuel slot
        ItemStack fuel = self.items.get(1);
        int fuelTier;
        // An unknown tier with an empty fuel slot counts as tier 0.
        if (self.craftTime_burningFuelTier < 0 && !fuel.isEmpty()) {
            fuelTier = FurnaceTierConfig.getFuelTier(fuel);
            self.craftTime_burningFuelTier = fuelTier;
        } else {
            // Still burning — use saved tier
            fuelTier = self.craftTime_burningFuelTier >= 0 ? self.craftTime_burningFuelTier : 0;
        }

        // If fuel not sufficient for the furnace level + recipe tier, reset the
        // cooking progress.
        if (!FurnaceTierConfig.canBurn(fuelTier, furnaceLevel, itemTier)) {
            // The timer is reset every tick, so the item never finishes while the fuel is
            // insufficient.
            self.cookingTimer = 0;
            return;
        }

        // Apply cooking-time multiplier to total time (expands the "window")
        int timeMultiplier = FurnaceTierConfig.getCookingTimeMultiplier(input);
        if (timeMultiplier > 1) {
            // The base is 200 ticks; for example, multiplier 3 gives 600. A multiplier of 1 or
            // less leaves the vanilla total alone.
            int targetTotal = 200 * timeMultiplier;
            if (self.cookingTotalTime != targetTotal) {
                self.cookingTotalTime = targetTotal;
            }
        }

        // Higher furnace tiers smelt faster.
        // cookingTimer was already incremented by vanilla logic — add extra progress
        // based on furnace level.
        // Clamped to cookingTotalTime - 1 so cookingTimer never reaches cookingTotalTime here.
        float speedMultiplier = switch (furnaceLevel) {
            case 2 -> 4.0f;
            case 3 -> 6.0f;
            default -> 1.0f;
        };
        if (speedMultiplier > 1.0f && self.cookingTimer > 0 && self.cookingTimer < self.cookingTotalTime) {
            // Level 2 adds 3 extra ticks (4 per tick in total) and level 3 adds 5. The cap at
            // total minus 1 leaves completion to vanilla's next tick, and the timer > 0 check
            // skips furnaces that are not cooking.
            int extra = (int) (speedMultiplier - 1.0f);
            self.cookingTimer = Math.min(self.cookingTimer + extra, self.cookingTotalTime - 1);
        }
    }
}
