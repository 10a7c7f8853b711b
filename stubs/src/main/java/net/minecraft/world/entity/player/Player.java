// Stand-in for Minecraft's player: inventory, open menu, drops, and the menu part of its tick.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    /** The title of the open menu, as the client would show it. */
    public Component containerTitle;
    private double x;
    private double y;
    private double z;
    private int containerCounter;

    protected Player(Level level) {
        this.level = level;
        this.inventoryMenu = new InventoryMenu(inventory, true, this);
        this.containerMenu = inventoryMenu;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    /** Right-click on a block with an empty hand. */
    public InteractionResult useBlock(BlockPos pos) {
        return level.getBlockState(pos).useWithoutItem(level, this, new BlockHitResult(pos));
    }

    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        // The previous menu is not closed and a null result is stored as is; Minecraft's server
        // player closes the old menu first and returns empty on null.
        containerMenu = provider.createMenu(containerCounter, inventory, this);
        containerTitle = provider.getDisplayName();
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        // Carried items are not returned; Minecraft calls the menu's removed first.
        containerMenu = inventoryMenu;
        containerTitle = null;
    }

    public void drop(ItemStack stack, boolean includeThrowerName) {
        level.drops.add(stack);
    }

    public void tick() {
        containerMenu.broadcastChanges();
        if (!containerMenu.stillValid(this)) closeContainer();
    }
}
