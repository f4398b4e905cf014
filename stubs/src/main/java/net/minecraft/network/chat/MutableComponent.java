// Stand-in for Minecraft: a text with its siblings and its style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component
{
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String literal, String key, Object[] args)
    {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Appends a sibling. */
    public MutableComponent m_7220_(Component sibling)
    {
        siblings.add(sibling);
        return this;
    }

    /** Adds a formatting to the style. */
    public MutableComponent m_130940_(ChatFormatting format)
    {
        // Formats only pile up in a set, so two colours can both be present; Minecraft's Style
        // keeps one colour, and a later one replaces it.
        style.add(format);
        return this;
    }

    public Set<ChatFormatting> getStyle()
    {
        return style;
    }

    public String getKey()
    {
        return key;
    }

    @Override
    public String getString()
    {
        final StringBuilder text = new StringBuilder(literal != null ? literal : translate());
        for (Component sibling : siblings)
            text.append(sibling.getString());
        return text.toString();
    }

    private String translate()
    {
        final String pattern = Language.getInstance().getOrDefault(key);
        final Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try
        {
            // Uses Java's String.format, so every Java specifier such as %d works; Minecraft's
            // translation parses only %s, %1$s-style and %% itself.
            return String.format(pattern, resolved);
        }
        catch (IllegalFormatException e)
        {
            return pattern;
        }
    }

    @Override
    public String toString()
    {
        return getString();
    }
}
