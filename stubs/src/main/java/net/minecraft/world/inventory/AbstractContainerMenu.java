// Stand-in for Minecraft's container menu: slots, data slots, listeners, clicks and change broadcasts.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ContainerListener> containerListeners = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    /** The 27 storage slots, then the 9 hotbar slots. */
    protected void addStandardInventorySlots(Container inventory, int x, int y) {
        for (int i = 9; i < 36; i++) addSlot(new Slot(inventory, i, x + (i % 9) * 18, y + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, x + i * 18, y + 58));
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i));
    }

    public void addSlotListener(ContainerListener listener) {
        containerListeners.add(listener);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    public abstract boolean stillValid(Player player);

    public void slotsChanged(Container container) {
    }

    /** A left click: picks the slot's stack up, or puts the carried stack down. */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // Button and input are ignored: every call acts as a left pickup click, where Minecraft
        // branches on them (right click splits, quick move, swap, throw).
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (!inSlot.isEmpty()) {
                // Minecraft also checks mayPickup before taking; this stub does not.
                carried = slot.remove(inSlot.getCount());
                slot.onTake(player, carried);
            }
        } else if (slot.mayPlace(carried)) {
            if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                // Merges with no cap, so 40 + 40 of a 64-stack item makes 80 in one slot;
                // Minecraft moves only what fits up to the stack and slot limits.
                carried.grow(inSlot.getCount());
            } else if (!inSlot.isEmpty()) {
                ItemStack swapped = inSlot;
                slot.set(carried);
                carried = swapped;
                return;
            }
            slot.set(carried);
            carried = ItemStack.EMPTY;
        }
    }

    /** Tells the listeners which slots and data slots changed since the last call. */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), now)) {
                ItemStack copy = now.copy();
                lastSlots.set(i, copy);
                for (ContainerListener listener : containerListeners) listener.slotChanged(this, i, copy);
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            if (dataSlots.get(i).checkAndClearUpdateFlag()) {
                for (ContainerListener listener : containerListeners) listener.dataChanged(this, i, dataSlots.get(i).get());
            }
        }
    }
}
