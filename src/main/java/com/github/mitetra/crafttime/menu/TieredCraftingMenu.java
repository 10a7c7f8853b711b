/*
 * A crafting menu that carries a tier. The tier's level is kept in a data slot, and getTier reads
 * it back. getSpeedBonus and the distance check in stillValid build on that.
 */
package com.github.mitetra.crafttime.menu;

import com.github.mitetra.crafttime.CraftingTableTier;
import com.github.mitetra.crafttime.ModRegistries;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;

public class TieredCraftingMenu extends CraftingMenu {
    private final CraftingTableTier tier;
    private final DataSlot tierDataSlot;
    private final ContainerLevelAccess access;

    public TieredCraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access, CraftingTableTier tier) {
        super(containerId, inventory, access);
        // The level is registered as a data slot so it is synced with the menu's other values. It
        // is filled from the tier just below.
        this.tierDataSlot = this.addDataSlot(DataSlot.standalone());
        this.tier = tier;
        this.access = access;
        this.tierDataSlot.set(tier.getLevel());
    }

    public TieredCraftingMenu(int containerId, Inventory inventory) {
        // Uses no level access and the FLINT tier. Any level 0 to 4 held in the data slot still
        // takes precedence in getTier.
        this(containerId, inventory, ContainerLevelAccess.NULL, CraftingTableTier.FLINT);
    }

    public CraftingTableTier getTier() {
        // A level from 0 to 4 is mapped through fromLevel. Any other value, such as 7, falls back
        // to the tier passed to the constructor.
        int level = this.tierDataSlot.get();
        if (level >= 0 && level <= 4) {
            return CraftingTableTier.fromLevel(level);
        }
        return this.tier;
    }

    @Override
    public MenuType<?> getType() {
        return ModRegistries.TIERED_CRAFTING_MENU;
    }

    /**
     * Returns the crafting speed bonus for this tier.
     */
    public float getSpeedBonus() {
        return this.getTier().getSpeedBonus();
    }

    @Override
    public boolean stillValid(Player player) {
        // With ContainerLevelAccess.NULL the default true is returned. Otherwise the player must
        // be within 8 blocks of the block centre, which is a squared distance of 64.
        return this.access.evaluate((level, pos) ->
                player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) <= 64.0D,
                true);
    }
}
