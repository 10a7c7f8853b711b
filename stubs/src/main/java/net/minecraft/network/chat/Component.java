// Stand-in for Minecraft's text component: a translation key or literal text, with its formatting.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public final class Component {
    private final String text;
    private final Set<ChatFormatting> styles = EnumSet.noneOf(ChatFormatting.class);

    private Component(String text) {
        this.text = text;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting... formats) {
        styles.addAll(Arrays.asList(formats));
        return this;
    }

    /**
     * Gives a translation key itself; Minecraft gives the translated text.
     */
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return styles.isEmpty() ? text : text + " " + styles;
    }
}
