// Stand-in for Minecraft: a registry entry with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T>
{
    T m_203334_();

    /** True when this entry is the one under the key. */
    boolean m_203565_(ResourceKey<T> key);

    /** An entry of a registry: value and key together. */
    class Reference<T> implements Holder<T>
    {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value)
        {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key()
        {
            return key;
        }

        @Override
        public T m_203334_()
        {
            return value;
        }

        @Override
        public boolean m_203565_(ResourceKey<T> other)
        {
            return key.equals(other);
        }

        @Override
        public String toString()
        {
            return "Reference{" + key.location() + "}";
        }
    }
}
