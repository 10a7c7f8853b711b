// Stand-in for Minecraft's GUI drawing: records each text and texture blit; a texture missing from assets/ fails.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawn.add("text " + text + " at " + x + "," + y + " color " + Integer.toHexString(color));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        // Minecraft draws its missing-texture pattern here instead of throwing.
        if (ClassLoader.getSystemResource(path) == null) throw new IllegalStateException("missing texture " + path);
        drawn.add("blit " + texture + " at " + x + "," + y + " width " + width);
    }
}
