// Stand-in for Forge: a config spec built from typed values with defaults, ranges and comments, kept
// in a TOML file (night-config). Loading corrects missing, mistyped or out-of-range entries.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec
{
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values)
    {
        this.values = List.copyOf(values);
    }

    /**
     * Reads every value from the config, writes back defaults and corrections with their comments,
     * and returns how many entries had to be corrected.
     */
    public int load(CommentedConfig config)
    {
        int corrected = 0;
        for (ConfigValue<?> value : values)
        {
            final Object raw = config.get(value.path);
            final Object fixed = value.correct(raw);
            if (!fixed.equals(raw))
            {
                config.set(value.path, fixed);
                corrected++;
            }
            if (value.comment != null)
                config.setComment(value.path, value.comment);
            value.loaded = fixed;
        }
        return corrected;
    }

    public static class Builder
    {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String path)
        {
            currentPath.add(path);
            return this;
        }

        public Builder pop()
        {
            if (currentPath.isEmpty())
                throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String comment)
        {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue)
        {
            return add(new BooleanValue(path(name), takeComment(), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max)
        {
            return add(new IntValue(path(name), takeComment() + rangeComment(min, max), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max)
        {
            return add(new DoubleValue(path(name), takeComment() + rangeComment(min, max), defaultValue, min, max));
        }

        public ForgeConfigSpec build()
        {
            if (!currentPath.isEmpty())
                throw new IllegalStateException("Unbalanced push/pop: still in " + currentPath);
            return new ForgeConfigSpec(values);
        }

        private List<String> path(String name)
        {
            final List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return path;
        }

        private String takeComment()
        {
            final String taken = comment == null ? "" : comment;
            comment = null;
            return taken;
        }

        private static String rangeComment(Object min, Object max)
        {
            return "\nRange: " + min + " ~ " + max;
        }

        private <V extends ConfigValue<?>> V add(V value)
        {
            values.add(value);
            return value;
        }
    }

    public abstract static class ConfigValue<T>
    {
        private final List<String> path;
        private final String comment;
        protected final T defaultValue;
        private Object loaded;

        ConfigValue(List<String> path, String comment, T defaultValue)
        {
            this.path = List.copyOf(path);
            this.comment = comment.isEmpty() ? null : comment;
            this.defaultValue = defaultValue;
        }

        /** The value to keep for what the file holds (null when absent). */
        abstract T correct(Object raw);

        @SuppressWarnings("unchecked")
        public T get()
        {
            // Returns the snapshot taken by the last load, so setting the entry in the config
            // afterwards is not seen until the next load; Forge's ConfigValue reads the value from
            // its loaded config and caches it until the cache is cleared.
            if (loaded == null)
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            return (T) loaded;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean>
    {
        BooleanValue(List<String> path, String comment, boolean defaultValue)
        {
            super(path, comment, defaultValue);
        }

        @Override
        Boolean correct(Object raw)
        {
            return raw instanceof Boolean b ? b : defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer>
    {
        private final int min;
        private final int max;

        IntValue(List<String> path, String comment, int defaultValue, int min, int max)
        {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer correct(Object raw)
        {
            if (!(raw instanceof Integer || raw instanceof Long))
                return defaultValue;
            return (int) Math.max(min, Math.min(max, ((Number) raw).longValue()));
        }
    }

    public static class DoubleValue extends ConfigValue<Double>
    {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, String comment, double defaultValue, double min, double max)
        {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double correct(Object raw)
        {
            if (!(raw instanceof Number number) || Double.isNaN(number.doubleValue()))
                return defaultValue;
            return Math.max(min, Math.min(max, number.doubleValue()));
        }
    }
}
