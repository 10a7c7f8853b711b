/*
 * Tracks a client-side crafting timer for the crafting table screen and draws it as a growing
 * arrow over the vanilla one. A click on a filled result slot starts the timer in slotClicked.
 * containerTick then advances it each tick, using the result's configured craft time and any
 * tiered table speed bonus. extractRenderState draws the filled part of the arrow, plus a red hint
 * when a tier check blocked the click. All state lives in per-screen fields, so each newly opened
 * screen starts from the initial values.
 */
package com.github.mitetra.crafttime.mixin.client;

import com.github.mitetra.crafttime.CraftTime;
import com.github.mitetra.crafttime.CraftTimeConfig;
import com.github.mitetra.crafttime.CraftTimeTierConfig;
import com.github.mitetra.crafttime.CraftingTableTier;
import com.github.mitetra.crafttime.menu.TieredCraftingMenu;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * 注入工作台 GUI，实现合成时间进度条渲染。
 */
@Environment(EnvType.CLIENT)
@Mixin(CraftingScreen.class)
public abstract class CraftingScreenMixin extends AbstractRecipeBookScreen<CraftingMenu> {

    /**
     * Offsets and size in GUI pixels of the progress arrow, measured from the panel's left and top
     * edges; the width is also the pixel count of a full bar.
     */
    @Unique
    private static final int ARROW_X = 90;
    @Unique
    private static final int ARROW_Y = 35;
    @Unique
    private static final int ARROW_WIDTH = 22;
    @Unique
    private static final int ARROW_HEIGHT = 16;

    /**
     * Texture holding the fully drawn arrow; only its left part is blitted, so the bar grows from
     * left to right.
     */
    @Unique
    private static final Identifier CRAFTING_ARROW_TEXTURE =
            Identifier.fromNamespaceAndPath("crafttime", "textures/gui/crafting_arrow_full.png");

    /**
     * Ticks one craft takes at speed 1, read from CraftTimeConfig for the result each time a cycle
     * starts.
     */
    @Unique
    private int craftTime_totalCraftTicks = CraftTime.DEFAULT_CRAFT_TIME;

    /**
     * Fraction from 0 to 1 of the current cycle; 0 hides the overlay.
     */
    @Unique
    private float craftTime_progress = 0;

    /**
     * Stays true from an allowed result click until the grid is emptied, the result turns into
     * another item, or a cycle ends with an empty result slot.
     */
    @Unique
    private boolean craftTime_isCrafting = false;

    /**
     * Copy of the result the running cycle is for, compared each tick to spot a recipe change.
     */
    @Unique
    private ItemStack craftTime_lastResultItem = ItemStack.EMPTY;

    /**
     * Recomputed each tick, but only while no craft is running.
     */
    @Unique
    private boolean craftTime_tierBlocked = false;

    /**
     * Set by a blocked result click; cleared by an allowed result click or by any click on a grid
     * slot.
     */
    @Unique
    private boolean craftTime_showBlockedHint = false;

    public CraftingScreenMixin(CraftingMenu menu, RecipeBookComponent<?> recipeBookComponent, Inventory inventory, Component title) {
        super(menu, recipeBookComponent, inventory, title);
    }

    /**
     * 槽位点击时记录合成状态。
     */
    @Override
    protected void slotClicked(Slot slot, int slotId, int buttonNum, ContainerInput containerInput) {
        // Slot 0 is the result and slots 1 to 9 are the grid. The result and tier are read before
        // the super call because the click may take the result and change the grid.
        Slot resultSlot = this.menu.getSlot(0);
        boolean isResultClick = slot != null && slot == resultSlot;
        boolean hasResult = resultSlot != null && !resultSlot.getItem().isEmpty();
        ItemStack resultBefore = hasResult ? resultSlot.getItem().copy() : ItemStack.EMPTY;

        // Only result clicks with something to take are tier-checked; a blocked click still
        // reaches super, but it only shows the hint and starts no timer.
        boolean blocked = isResultClick && hasResult && craftTime_checkTierBlocked();

        super.slotClicked(slot, slotId, buttonNum, containerInput);

        if (isResultClick && hasResult) {
            if (blocked) {
                craftTime_showBlockedHint = true;
                return;
            }
            craftTime_showBlockedHint = false;
            // 仅在未处于合成中时重置进度和配置
            if (!craftTime_isCrafting) {
                craftTime_isCrafting = true;
                craftTime_progress = 0;
                // resultBefore is kept instead of the slot's current item, since after the click
                // the slot may already hold the next result or nothing.
                craftTime_lastResultItem = resultBefore;
                craftTime_totalCraftTicks = CraftTimeConfig.getCraftTime(resultBefore);
            }
            return;
        }

        // 放入/取出材料时：隐藏提示；网格为空时清除合成状态。
        if (slot != null && slotId >= 1 && slotId <= 9) {
            craftTime_showBlockedHint = false;
            // Any grid click hides the hint, but the timer stops only once all nine grid slots are
            // empty; swapping one ingredient leaves it running.
            if (!craftTime_hasInputMaterials()) {
                craftTime_isCrafting = false;
                craftTime_progress = 0;
            }
        }
    }

    /**
     * 每 tick 更新合成进度。
     */
    @Override
    public void containerTick() {
        super.containerTick();

        // While a craft runs, only the cycle is advanced and the tier check is skipped.
        if (craftTime_isCrafting) {
            Slot resultSlot = this.menu.getSlot(0);
            ItemStack currentResult = resultSlot != null ? resultSlot.getItem() : ItemStack.EMPTY;

            // 检查结果物品是否发生变化
            if (!craftTime_lastResultItem.isEmpty() && !currentResult.isEmpty()
                    && !ItemStack.isSameItemSameComponents(craftTime_lastResultItem, currentResult)) {
                // An empty stack on either side never cancels here; an emptied result is handled
                // when the cycle completes.
                craftTime_isCrafting = false;
                craftTime_progress = 0;
                return;
            }

            // 自动合成循环：进度达到1时重置
            if (craftTime_progress < 1) {
                // Each tick adds speed/ticks, so with 40 ticks and a tier bonus of 0.5 the step is
                // 1.5/40 = 0.0375, and a cycle takes 27 ticks instead of 40.
                float speedMultiplier = craftTime_getClientSpeedMultiplier();
                craftTime_progress += (speedMultiplier / craftTime_totalCraftTicks);
                if (craftTime_progress >= 1) {
                    if (!currentResult.isEmpty()) {
                        // 保持合成状态，重置进度实现循环
                        craftTime_progress = 0;
                        // The next cycle uses the current result and its own configured time.
                        craftTime_lastResultItem = currentResult.copy();
                        craftTime_totalCraftTicks = CraftTimeConfig.getCraftTime(currentResult);
                    } else {
                        // 结果槽已空，停止合成
                        craftTime_progress = 0;
                        craftTime_isCrafting = false;
                    }
                }
            }

            return;
        }

        // 检查 Tier 限制并更新进度条状态
        craftTime_tierBlocked = craftTime_checkTierBlocked();
        if (craftTime_tierBlocked) {
            craftTime_progress = 0;
        }
    }

    @Unique
    private float craftTime_getClientSpeedMultiplier() {
        // Only tiered menus add a bonus: a bonus of 0.25 yields 1.25, and any other menu yields 1.
        if (this.menu instanceof TieredCraftingMenu tieredMenu) {
            return 1.0f + tieredMenu.getSpeedBonus();
        }
        return 1.0f;
    }

    @Unique
    private boolean craftTime_hasInputMaterials() {
        for (int i = 1; i <= 9; i++) {
            Slot slot = this.menu.getSlot(i);
            if (slot != null && !slot.getItem().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Unique
    private boolean craftTime_checkTierBlocked() {
        // A configured special result is decided by its own tier alone. Otherwise any base
        // material in the grid whose tier exceeds the table level blocks. Non-tiered menus never
        // block.
        if (this.menu instanceof TieredCraftingMenu tieredMenu) {
            CraftingTableTier tier = tieredMenu.getTier();
            Slot resultSlot = this.menu.getSlot(0);
            ItemStack result = resultSlot != null ? resultSlot.getItem() : ItemStack.EMPTY;

            if (!result.isEmpty() && CraftTimeTierConfig.isSpecialItem(result)) {
                Identifier resultId = BuiltInRegistries.ITEM.getKey(result.getItem());
                int resultTier = CraftTimeTierConfig.getSpecialItemTier(resultId);
                // Equal tiers are allowed; only a strictly higher tier blocks.
                return resultTier > tier.getLevel();
            }

            for (int i = 1; i <= 9; i++) {
                Slot slot = this.menu.getSlot(i);
                if (slot != null && !slot.getItem().isEmpty() && CraftTimeTierConfig.isBaseMaterial(slot.getItem())) {
                    Identifier itemId = BuiltInRegistries.ITEM.getKey(slot.getItem().getItem());
                    int matTier = CraftTimeTierConfig.getBaseMaterialTier(itemId);
                    if (matTier > tier.getLevel()) {
                        return true;
                    }
                }
            }

            return false;
        }
        return false;
    }

    /**
     * 渲染 GUI：进度覆盖层 + 界面下方的等级不足提示。
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        int guiLeft = this.leftPos;
        // The hint is centred on the whole screen width and placed 8 pixels below the bottom of
        // the panel.
        int guiTop = (this.height - this.imageHeight) / 2;

        if (craftTime_showBlockedHint) {
            String msg = "工作台等级不够，无法合成";
            int textWidth = this.font.width(msg);
            int textX = (this.width - textWidth) / 2;
            int textY = guiTop + this.imageHeight + 8;
            Component text = Component.literal(msg).withStyle(ChatFormatting.BOLD, ChatFormatting.RED);
            graphics.text(this.font, text, textX, textY, 0xFFFF0000, true);
        }

        // Progress of exactly 0, as after any reset, draws no overlay.
        if (craftTime_progress <= 0) return;

        int x = guiLeft + ARROW_X;
        int y = guiTop + ARROW_Y;

        // Rounding up shows at least one pixel once progress starts: 0.01 × 22 = 0.22 becomes 1
        // pixel, and 0.5 gives 11 of 22.
        int progressWidth = (int) Math.ceil(craftTime_progress * ARROW_WIDTH);
        if (progressWidth > 0) {
            // Copies the left progressWidth columns of the arrow texture, whose full size is given
            // as 22 by 16, so the image is cropped rather than stretched.
            graphics.blit(RenderPipelines.GUI_TEXTURED, CRAFTING_ARROW_TEXTURE,
                    x, y,
                    0, 0,
                    progressWidth, ARROW_HEIGHT,
                    ARROW_WIDTH, ARROW_HEIGHT);
        }
    }
}
