// Stand-in for Minecraft's screen, in a 427x240 GUI.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected final Font font = new Font();
    /**
     * Fixed here; Minecraft sets the size from the window on init.
     */
    public int width = 427;
    public int height = 240;

    protected Screen(Component title) {
        this.title = title;
    }

    public void tick() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }
}
