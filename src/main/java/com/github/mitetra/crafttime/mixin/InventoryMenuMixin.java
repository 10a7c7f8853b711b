/*
 * Applies the same timed crafting to the player's inventory grid: a result-slot click with a
 * matching recipe starts a timer instead of taking the result. broadcastChanges advances the
 * timer, and completion gives the result, consumes one of each input and restarts while the
 * recorded slots stay filled. Unlike the crafting-table version, it has no tier check and its
 * speed is fixed at 1. The grid and the owning player are read by reflection from InventoryMenu's
 * craftSlots and owner fields, resolved once and cached in static fields.
 */
package com.github.mitetra.crafttime.mixin;

import com.github.mitetra.crafttime.CraftTime;
import com.github.mitetra.crafttime.CraftTimeConfig;
import com.github.mitetra.crafttime.ICraftingProgress;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

// 玩家背包
@Mixin(InventoryMenu.class)
public abstract class InventoryMenuMixin extends AbstractContainerMenu implements ICraftingProgress {

    @Unique
    private static Field craftTime_craftSlotsField = null;
    /**
     * Cached handle to InventoryMenu's owner field; if it is null, the level and recipe lookups
     * return empty.
     */
    @Unique
    private static Field craftTime_ownerField = null;
    /**
     * Set first, so the lookup happens only once even if it fails.
     */
    @Unique
    private static boolean craftTime_fieldsResolved = false;

    @Unique
    private float craftTime_progress = 0.0F;
    /**
     * Number of update calls per craft; each update adds its reciprocal to progress.
     */
    @Unique
    private int craftTime_totalCraftTime = CraftTime.DEFAULT_CRAFT_TIME;
    @Unique
    private boolean craftTime_isCrafting = false;
    
    /**
     * Grid indexes filled when the craft began; emptying any of them before completion cancels the
     * craft.
     */
    @Unique
    private final Set<Integer> craftTime_activeInputSlots = new HashSet<>();

    protected InventoryMenuMixin(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    @Override
    public float craftTime$getProgress() { return craftTime_progress; }
    @Override
    public void craftTime$setProgress(float progress) { this.craftTime_progress = progress; }
    @Override
    public int craftTime$getTotalCraftTime() { return craftTime_totalCraftTime; }
    @Override
    public void craftTime$setTotalCraftTime(int time) { this.craftTime_totalCraftTime = time; }
    @Override
    public boolean craftTime$isCrafting() { return craftTime_isCrafting; }
    @Override
    public void craftTime$setCrafting(boolean crafting) { this.craftTime_isCrafting = crafting; }
    @Override
    public void craftTime$resetProgress() { this.craftTime_progress = 0.0F; this.craftTime_isCrafting = false; }

    /**
     * Resolves craftSlots and owner once. Failures are printed and leave the matching field null.
     */
    @Unique
    private static void craftTime_resolveFields() {
        if (craftTime_fieldsResolved) return;
        craftTime_fieldsResolved = true;
        try {
            craftTime_craftSlotsField = getDeclaredFieldRecursive(InventoryMenu.class, "craftSlots");
            if (craftTime_craftSlotsField != null) craftTime_craftSlotsField.setAccessible(true);
            
            craftTime_ownerField = getDeclaredFieldRecursive(InventoryMenu.class, "owner");
            if (craftTime_ownerField != null) craftTime_ownerField.setAccessible(true);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Searches clazz and then its superclasses for a declared field, returning null when no class
     * in the chain has it.
     */
    @Unique
    private static Field getDeclaredFieldRecursive(Class<?> clazz, String fieldName) {
        while (clazz != null) {
            try { return clazz.getDeclaredField(fieldName); }
            catch (NoSuchFieldException e) { clazz = clazz.getSuperclass(); }
        }
        return null;
    }

    /**
     * Returns null when the field is unresolved or unreadable, which callers treat as having no
     * grid.
     */
    @Unique
    private CraftingContainer craftTime_getCraftSlots() {
        craftTime_resolveFields();
        if (craftTime_craftSlotsField == null) return null;
        try { return (CraftingContainer) craftTime_craftSlotsField.get(this); } catch (Exception e) { return null; }
    }

    @Unique
    private Player craftTime_getOwner() {
        craftTime_resolveFields();
        if (craftTime_ownerField == null) return null;
        try { return (Player) craftTime_ownerField.get(this); } catch (Exception e) { return null; }
    }

    @Unique
    private Level craftTime_getLevel() {
        Player player = craftTime_getOwner();
        return player != null ? player.level() : null;
    }

    /**
     * Returns empty without an owner, a grid or a server, and every caller then resets or hands
     * the click to normal handling.
     */
    @Unique
    private Optional<RecipeHolder<CraftingRecipe>> craftTime_getRecipe() {
        Level level = craftTime_getLevel();
        CraftingContainer craftSlots = craftTime_getCraftSlots();
        if (level == null || craftSlots == null) return Optional.empty();
        if (level.getServer() == null) return Optional.empty();
        return level.getServer().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, craftSlots.asCraftInput(), level, (RecipeHolder<CraftingRecipe>) null);
    }
    
    /**
     * Replaces each non-empty stack with a copy of itself, so each slot registers a change while
     * its contents stay the same.
     */
    @Unique
    private void craftTime_refreshInputSlots(CraftingContainer craftSlots) {
        for(int i=0; i<craftSlots.getContainerSize(); i++) {
            ItemStack stack = craftSlots.getItem(i);
            if(!stack.isEmpty()) {
                craftSlots.setItem(i, stack.copy());
            }
        }
    }

    /**
     * Only slot 0, the result slot, is intercepted. With an empty grid or no matching recipe the
     * click is handled normally; during a craft it is ignored.
     */
    @Override
    public void clicked(int slotIndex, int buttonNum, ContainerInput containerInput, Player player) {
        if (slotIndex != 0) {
            super.clicked(slotIndex, buttonNum, containerInput, player);
            return;
        }

        if (craftTime_isCrafting) return;

        if (!craftTime_hasInputMaterials()) {
            super.clicked(slotIndex, buttonNum, containerInput, player);
            return;
        }

        Optional<RecipeHolder<CraftingRecipe>> recipe = craftTime_getRecipe();
        if (recipe.isPresent()) {
            craftTime_isCrafting = true;
            craftTime_progress = 0.0F;
            
            // For example, items in grid positions 1 and 2 give the set {1, 2}; later checks look
            // only at these indexes.
            craftTime_activeInputSlots.clear();
            CraftingContainer slotsForRecord = craftTime_getCraftSlots();
            if (slotsForRecord != null) {
                for(int i=0; i<slotsForRecord.getContainerSize(); i++) {
                    if(!slotsForRecord.getItem(i).isEmpty()) {
                        craftTime_activeInputSlots.add(i);
                    }
                }
            }

            // The assembled stack only selects the duration through CraftTimeConfig; the grid is
            // not changed.
            ItemStack result = recipe.get().value().assemble(craftTime_getCraftSlots().asCraftInput());
            craftTime_totalCraftTime = CraftTimeConfig.getCraftTime(result);
        } else {
            super.clicked(slotIndex, buttonNum, containerInput, player);
        }
    }

    /**
     * Updating before super means items moved by a finished craft are sent in the same broadcast.
     */
    @Override
    public void broadcastChanges() {
        if (craftTime_isCrafting) craftTime_updateCraftingProgress();
        super.broadcastChanges();
    }

    @Unique
    private boolean craftTime_hasInputMaterials() {
        CraftingContainer craftSlots = craftTime_getCraftSlots();
        if (craftSlots == null) return false;
        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            if (!craftSlots.getItem(i).isEmpty()) return true;
        }
        return false;
    }

    @Unique
    private void craftTime_updateCraftingProgress() {
        // Checks run in order: a recorded slot emptied (which also refreshes the grid), the grid
        // is empty, no recipe matches. Each one ends the craft.
        CraftingContainer craftSlotsForCheck = craftTime_getCraftSlots();
        if (craftSlotsForCheck != null) {
            for (int slotIndex : craftTime_activeInputSlots) {
                if (craftSlotsForCheck.getItem(slotIndex).isEmpty()) {
                    craftTime$resetProgress();
                    craftTime_refreshInputSlots(craftSlotsForCheck); // 刷新所有
                    return;
                }
            }
        }

        if (!craftTime_hasInputMaterials()) {
            craftTime$resetProgress();
            return;
        }
        
        if (craftTime_getRecipe().isEmpty()) {
            craftTime$resetProgress();
            return;
        }

        if (craftTime_progress < 1.0F) {
            // Example: a total of 100 adds 0.01 per call, so the craft completes after about 100
            // calls, depending on float rounding.
            craftTime_progress += 1.0f / craftTime_totalCraftTime;
            if (craftTime_progress >= 1.0F) {
                craftTime_progress = 1.0F;
                craftTime_finishCrafting();
            }
        }
    }

    @Unique
    private void craftTime_finishCrafting() {
        // The recipe is looked up again, so the grid's current contents decide the output.
        Optional<RecipeHolder<CraftingRecipe>> recipeOpt = craftTime_getRecipe();
        Player player = craftTime_getOwner();
        CraftingContainer craftSlots = craftTime_getCraftSlots();

        if (recipeOpt.isEmpty() || player == null || craftSlots == null) {
            craftTime$resetProgress();
            return;
        }

        CraftingRecipe recipe = recipeOpt.get().value();
        ItemStack result = recipe.assemble(craftSlots.asCraftInput());

        // If the inventory cannot take the result, it is dropped at the owner instead.
        if (!result.isEmpty()) {
            boolean added = player.getInventory().add(result);
            if (!added) player.drop(result, false);
        }

        // Takes one item from each occupied slot. A stack that runs out is replaced by its
        // crafting remainder; otherwise a non-empty remainder goes to the inventory or is dropped.
        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            ItemStack stack = craftSlots.getItem(i);
            if (!stack.isEmpty()) {
                ItemStack remainder = stack.getCraftingRemainder().create();
                stack.shrink(1);
                if (stack.isEmpty()) craftSlots.setItem(i, remainder);
                else if (!remainder.isEmpty() && !player.getInventory().add(remainder)) player.drop(remainder, false);
            }
        }

        craftSlots.setChanged();
        this.slotsChanged(craftSlots);
        
        // Repeats only while every recorded slot still holds items and a recipe matches. The
        // duration is then taken from the next result, since consumption may change which recipe
        // matches.
        boolean canContinue = true;
        for (int slotIndex : craftTime_activeInputSlots) {
            if (craftSlots.getItem(slotIndex).isEmpty()) {
                canContinue = false;
                break;
            }
        }

        if (canContinue && craftTime_getRecipe().isPresent()) {
            craftTime_isCrafting = true;
            craftTime_progress = 0.0F;
            
            Optional<RecipeHolder<CraftingRecipe>> nextRecipe = craftTime_getRecipe();
            if (nextRecipe.isPresent()) {
                ItemStack nextResult = nextRecipe.get().value().assemble(craftSlots.asCraftInput());
                this.craftTime_totalCraftTime = CraftTimeConfig.getCraftTime(nextResult);
            }
        } else {
            // Clears progress and the crafting flag, so the next result click starts a fresh
            // craft.
            craftTime$resetProgress();
            craftTime_refreshInputSlots(craftSlots); // 操作结束刷新
        }
    }
}
