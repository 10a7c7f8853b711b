/*
 * Runs the same kind of crafting timer for the player inventory's 2x2 grid and draws it over the
 * small inventory arrow. A click on a filled result slot starts the timer. containerTick watches
 * every change of the result slot, keeping the recorded result and its configured time current. It
 * then advances progress at a fixed speed with no tier checks or speed bonus. A few ticks of empty
 * result are tolerated before the timer stops, so a brief empty slot between crafts does not end
 * it.
 */
package com.github.mitetra.crafttime.mixin.client;

import com.github.mitetra.crafttime.CraftTime;
import com.github.mitetra.crafttime.CraftTimeConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

/**
 * 注入物品栏 GUI，在合成箭头位置叠加进度覆盖层，宽度代表合成进度。
 */
@Environment(EnvType.CLIENT)
@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin extends AbstractRecipeBookScreen<InventoryMenu> {

    /**
     * Arrow position and size in GUI pixels relative to the panel's top-left corner; a full bar is
     * 16 pixels wide.
     */
    @Unique
    private static final int ARROW_X = 135;
    @Unique
    private static final int ARROW_Y = 29;
    @Unique
    private static final int ARROW_WIDTH = 16;
    @Unique
    private static final int ARROW_HEIGHT = 13;
    /**
     * Number of consecutive empty-result ticks allowed while crafting; the timer stops on the
     * fourth.
     */
    @Unique
    private static final int EMPTY_RESULT_GRACE_TICKS = 3;

    @Unique
    private static final Identifier CRAFTING_ARROW_TEXTURE =
            Identifier.fromNamespaceAndPath("crafttime", "textures/gui/crafting_arrow_inventory.png");

    @Unique
    private int craftTime_totalCraftTicks = CraftTime.DEFAULT_CRAFT_TIME;

    @Unique
    private float craftTime_progress = 0;

    @Unique
    private boolean craftTime_isCrafting = false;

    /**
     * Copy of the last observed result, refreshed whenever the slot's contents change, including
     * the count.
     */
    @Unique
    private ItemStack craftTime_lastResultItem = ItemStack.EMPTY;

    /**
     * Counts consecutive ticks with an empty result during a craft; it is reset whenever a result
     * is present.
     */
    @Unique
    private int craftTime_emptyResultTicks = 0;

    public InventoryScreenMixin(InventoryMenu menu, RecipeBookComponent<?> recipeBookComponent, Inventory inventory, Component title) {
        super(menu, recipeBookComponent, inventory, title);
    }

    @Unique
    private boolean craftTime_hasInputMaterials() {
        // Slots 1 to 4 are the 2x2 grid of the inventory menu.
        for (int i = 1; i < 5; i++) {
            Slot slot = this.menu.getSlot(i);
            if (slot != null && !slot.getItem().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int buttonNum, ContainerInput containerInput) {
        Slot resultSlot = this.menu.getSlot(0);
        boolean isResultClick = slot != null && slot == resultSlot;
        boolean hasResult = resultSlot != null && !resultSlot.getItem().isEmpty();
        ItemStack resultBefore = hasResult ? resultSlot.getItem().copy() : ItemStack.EMPTY;

        // No tier check is made here, so every click on a filled result can start the timer.
        super.slotClicked(slot, slotId, buttonNum, containerInput);

        if (isResultClick && hasResult) {
            if (!craftTime_isCrafting) {
                craftTime_isCrafting = true;
                craftTime_progress = 0;
                craftTime_emptyResultTicks = 0;
                craftTime_lastResultItem = resultBefore;
                craftTime_totalCraftTicks = CraftTimeConfig.getCraftTime(resultBefore);
            }
            return;
        }

        // The timer stops only when the last grid item is removed.
        if (slot != null && slotId >= 1 && slotId < 5 && !craftTime_hasInputMaterials()) {
            craftTime_isCrafting = false;
            craftTime_progress = 0;
            craftTime_emptyResultTicks = 0;
        }
    }

    /**
     * @reason 根据结果槽状态推进合成进度
     */
    @Override
    @Overwrite
    public void containerTick() {
        super.containerTick();
        Slot resultSlot = this.menu.getSlot(0);
        if (resultSlot == null) return;

        ItemStack currentResult = resultSlot.getItem();

        // 监听结果槽变化：物品种类变化时取消合成，并更新记录的结果与合成时间
        if (!ItemStack.matches(craftTime_lastResultItem, currentResult)) {
            // ItemStack.matches also compares counts, so a count change only refreshes the record.
            // The craft is cancelled only when both stacks are non-empty and differ in item or
            // components.
            if (craftTime_isCrafting && !craftTime_lastResultItem.isEmpty() && !currentResult.isEmpty()
                    && !ItemStack.isSameItemSameComponents(craftTime_lastResultItem, currentResult)) {
                craftTime_isCrafting = false;
                craftTime_progress = 0;
                craftTime_emptyResultTicks = 0;
            }
            // Recording an empty result keeps the old craft time, so that time still applies if
            // the same item returns.
            craftTime_lastResultItem = currentResult.copy();
            if (!currentResult.isEmpty()) {
                craftTime_totalCraftTicks = CraftTimeConfig.getCraftTime(currentResult);
                craftTime_emptyResultTicks = 0;
            }
        }

        if (!craftTime_isCrafting) return;

        // 结果槽短暂为空时留出容忍期
        if (currentResult.isEmpty()) {
            craftTime_progress = 0;
            craftTime_emptyResultTicks++;
            // With 3 grace ticks, empty ticks 1 to 3 only hold progress at 0, and the fourth ends
            // the craft.
            if (craftTime_emptyResultTicks > EMPTY_RESULT_GRACE_TICKS) {
                // 持续空结果超过容忍期 → 视为玩家取走了物品，停止合成
                craftTime_isCrafting = false;
                craftTime_emptyResultTicks = 0;
            }
            return;
        }
        craftTime_emptyResultTicks = 0;

        // 正常进度推进
        if (craftTime_progress < 1) {
            // A fixed rate of one step per craft tick: with 20 ticks each step is 0.05, so about
            // 20 ticks fill the bar before it restarts at 0.
            craftTime_progress += (1.0f / craftTime_totalCraftTicks);

            if (craftTime_progress >= 1) {
                // 保持合成状态，重置进度实现循环
                craftTime_progress = 0;
            }
        }
    }

    /**
     * @reason 叠加合成进度覆盖层
     */
    @Override
    @Overwrite
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        if (craftTime_progress <= 0) return;

        int guiLeft = this.leftPos;
        int guiTop = (this.height - this.imageHeight) / 2;

        int x = guiLeft + ARROW_X;
        int y = guiTop + ARROW_Y;

        // Draws the left ceil(progress × 16) pixels of the arrow texture, e.g. 8 pixels at a
        // progress of 0.5.
        int progressWidth = (int) Math.ceil(craftTime_progress * ARROW_WIDTH);
        if (progressWidth > 0) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, CRAFTING_ARROW_TEXTURE,
                    x, y,
                    0, 0,
                    progressWidth, ARROW_HEIGHT,
                    ARROW_WIDTH, ARROW_HEIGHT);
        }
    }
}
