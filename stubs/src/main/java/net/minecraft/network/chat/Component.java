// Stand-in for Minecraft: a piece of text, literal or translated through the language files.
package net.minecraft.network.chat;

public interface Component
{
    /** The plain text, translations resolved, siblings appended. */
    String getString();

    /** A literal text. */
    static MutableComponent m_237113_(String text)
    {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** A translated text. */
    static MutableComponent m_237115_(String key)
    {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** A translated text with arguments. */
    static MutableComponent m_237110_(String key, Object... args)
    {
        return new MutableComponent(null, key, args);
    }
}
