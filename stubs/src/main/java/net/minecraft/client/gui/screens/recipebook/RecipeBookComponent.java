// Stand-in for Minecraft's recipe book panel.
package net.minecraft.client.gui.screens.recipebook;

public abstract class RecipeBookComponent<T> {
}
