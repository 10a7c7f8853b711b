/*
 * Turns the crafter menu into a timed crafter driven by the server. When the menu would refresh
 * its result, the vanilla logic is cancelled and the matching recipe is cached instead.
 * broadcastChanges then advances a progress counter while a recipe with non-empty output is
 * cached. When the counter reaches CRAFT_TOTAL_TICKS, one item is taken from each occupied grid
 * slot, the result goes to the player's inventory or is dropped, progress returns to 0 and the
 * recipe is looked up again. Progress and its maximum reach the client through two data slots, and
 * a slot change resets progress.
 */
package com.github.mitetra.crafttime.mixin;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.CrafterBlock;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CrafterMenu.class)
public abstract class CrafterMenuMixin extends AbstractContainerMenu implements ContainerListener {

    @Shadow @Final private CraftingContainer container;

    @Shadow @Final private Player player;

    @Unique
    private static final int CRAFT_TOTAL_TICKS = 60;

    /**
     * Serves only as a non-empty gate for progress; finishCraft assembles a fresh result from the
     * grid.
     */
    @Unique
    private ItemStack pendingCraftOutput = ItemStack.EMPTY;

    @Unique
    private CraftingRecipe cachedRecipe = null;

    @Unique
    private boolean hasValidRecipe = false;

    /** progress (0) 与 maxProgress (1) 单独同步,containerData 是合成器的槽位状态 */
    @Unique
    private final ContainerData progressData = new SimpleContainerData(2);

    /**
     * Needed only so the class compiles against AbstractContainerMenu; Mixin does not merge this
     * constructor into the target.
     */
    protected CrafterMenuMixin(@Nullable MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    /**
     * "<init>*" matches every constructor, so the two progress ints are registered and synced
     * whichever constructor built the menu.
     */
    @Inject(method = "<init>*", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        this.addDataSlots(this.progressData);
    }

    /**
     * 拦截 refreshRecipeResult，缓存配方但不立即合成
     */
    @Inject(method = "refreshRecipeResult", at = @At("HEAD"), cancellable = true)
    private void onRefreshRecipeResult(CallbackInfo ci) {
        ci.cancel(); // 取消原版逻辑，完全自行管理

        // The client runs none of the crafting logic and only receives progress through the data
        // slots.
        if (this.player.level().isClientSide()) {
            return;
        }

        ServerLevel level = (ServerLevel) this.player.level();
        CraftingInput input = this.container.asCraftInput();
        Optional<RecipeHolder<CraftingRecipe>> recipeOpt = CrafterBlock.getPotentialResults(level, input);

        if (recipeOpt.isPresent()) {
            this.cachedRecipe = recipeOpt.get().value();
            this.pendingCraftOutput = this.cachedRecipe.assemble(input);
            this.hasValidRecipe = true;
        } else {
            this.cachedRecipe = null;
            this.pendingCraftOutput = ItemStack.EMPTY;
            this.hasValidRecipe = false;
            // Progress is cleared only when no recipe matches; a found recipe keeps the current
            // count.
            this.progressData.set(0, 0);
        }

        // 始终设置 maxProgress 给客户端
        this.progressData.set(1, CRAFT_TOTAL_TICKS);
    }

    /**
     * 每 tick 调用一次，在此手动递增 progress
     */
    @Override
    public void broadcastChanges() {
        if (this.player.level().isClientSide()) {
            return;
        }

        if (this.hasValidRecipe && this.cachedRecipe != null && !this.pendingCraftOutput.isEmpty()) {
            int currentProgress = this.progressData.get(0);
            // At 60 the counter stops rising until something resets it.
            if (currentProgress < CRAFT_TOTAL_TICKS) {
                int newProgress = currentProgress + 1;
                this.progressData.set(0, newProgress);

                // Example: progress 59 becomes 60, the craft runs, progress is set back to 0 and
                // the recipe is re-resolved, so the next craft needs another 60 calls.
                if (newProgress >= CRAFT_TOTAL_TICKS) {
                    finishCraft((ServerPlayer) this.player);
                    this.progressData.set(0, 0);
                    // 合成完成后手动刷新配方结果
                    refreshRecipeResultInternal();
                }
            }
        }

        // Runs after the progress update so the new value is sent in this same call.
        super.broadcastChanges();
    }

    /**
     * 容器变化时重置进度
     */
    @Inject(method = "slotChanged", at = @At("TAIL"))
    private void onSlotChanged(AbstractContainerMenu container, int slotIndex, ItemStack itemStack, CallbackInfo ci) {
        if (this.player.level().isClientSide()) {
            return;
        }
        // 仅当曾有有效配方时重置进度
        if (this.hasValidRecipe) {
            // With no valid recipe, progress is already 0 from the refresh.
            this.progressData.set(0, 0);
        }
    }

    /**
     * 执行合成：消费材料 + 添加结果到玩家背包 + 处理剩余物品
     */
    @Unique
    private void finishCraft(ServerPlayer sp) {
        if (this.cachedRecipe == null) return;

        CraftingInput input = this.container.asCraftInput();
        // Built from the current grid rather than pendingCraftOutput, so it matches the items
        // about to be consumed.
        ItemStack output = this.cachedRecipe.assemble(input);

        // 消费材料 & 收集剩余物品
        for (int i = 0; i < this.container.getContainerSize(); i++) {
            ItemStack stack = this.container.getItem(i);
            if (!stack.isEmpty()) {
                // Taken before shrink, since shrink can empty the stack and lose its remainder.
                ItemStack remainder = stack.getCraftingRemainder().create();
                stack.shrink(1);

                if (stack.isEmpty()) {
                    // An emptied slot takes the remainder, or is cleared if there is none; a slot
                    // that still holds items sends the remainder to the player instead.
                    this.container.setItem(i, remainder);
                } else if (!remainder.isEmpty() && !sp.getInventory().add(remainder)) {
                    sp.drop(remainder, false);
                }
            }
        }

        // 把合成结果添加到玩家背包（而非设置到输出槽）
        if (!sp.getInventory().add(output)) {
            // If the inventory cannot take the whole result, it is dropped at the player.
            sp.drop(output, false);
        }
    }

    /**
     * 内部刷新配方结果（合成完成后调用）
     */
    @Unique
    private void refreshRecipeResultInternal() {
        // Same lookup as onRefreshRecipeResult, except maxProgress is not written again; it stays
        // at CRAFT_TOTAL_TICKS.
        if (this.player.level().isClientSide()) return;

        ServerLevel level = (ServerLevel) this.player.level();
        CraftingInput input = this.container.asCraftInput();
        Optional<RecipeHolder<CraftingRecipe>> recipeOpt = CrafterBlock.getPotentialResults(level, input);

        if (recipeOpt.isPresent()) {
            this.cachedRecipe = recipeOpt.get().value();
            this.pendingCraftOutput = this.cachedRecipe.assemble(input);
            this.hasValidRecipe = true;
        } else {
            this.cachedRecipe = null;
            this.pendingCraftOutput = ItemStack.EMPTY;
            this.hasValidRecipe = false;
            this.progressData.set(0, 0);
        }
    }
}
