/*
 * Declares the crafting state an implementing object exposes: a float progress, an integer total
 * craft time, a crafting flag and a reset.
 */
package com.github.mitetra.crafttime;

public interface ICraftingProgress {
    float craftTime$getProgress();
    void craftTime$setProgress(float progress);
    
    int craftTime$getTotalCraftTime();
    void craftTime$setTotalCraftTime(int totalCraftTime);
    
    boolean craftTime$isCrafting();
    void craftTime$setCrafting(boolean crafting);
    
    void craftTime$resetProgress();
}
