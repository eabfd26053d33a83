// Stand-in for Minecraft's chat Component: a translation key or literal text, its style and its siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String key;
    private final String text;
    private final List<ChatFormatting> style = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    private Component(String key, String text) { this.key = key; this.text = text; }
    public static Component translatable(String key) { return new Component(key, null); }
    public static Component literal(String text) { return new Component(null, text); }
    public static Component empty() { return literal(""); }
    public Component withStyle(ChatFormatting... formats) { style.addAll(List.of(formats)); return this; }
    public Component append(Component sibling) { siblings.add(sibling); return this; }
    public String getKey() { return key; }
    public List<ChatFormatting> getStyle() { return style; }
    public List<Component> getSiblings() { return siblings; }
    /** The text a player reads: translations from the language files, then the siblings. */
    public String getString() { StringBuilder out = new StringBuilder(key == null ? text : Language.get(key)); siblings.forEach(s -> out.append(s.getString())); return out.toString(); }
}
