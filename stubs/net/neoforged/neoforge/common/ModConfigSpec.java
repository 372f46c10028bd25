// Stand-in for NeoForge's ModConfigSpec: a config layout built in code, bound to a TOML file read through NightConfig.
// Values read and write the bound file's contents; save() writes the file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.neoforged.fml.config.IConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Binds a layout built in code to one loaded TOML file in acceptConfig; every later get, set and
 * save works on that file's contents, and any use before binding throws IllegalStateException.
 */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    @Override
    public int acceptConfig(CommentedFileConfig config) {
        this.config = config;
        int corrected = 0;
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            // A missing, wrongly typed or out-of-range value is reset to its default here, so 150
            // in the range 0 to 100 becomes the default, unlike NeoForge, which clamps it to 100.
            if (!value.accepts(raw)) {
                config.set(value.path, value.defaultValue);
                corrected++;
            }
            if (value.comment != null) {
                config.setComment(value.path, value.comment);
            }
        }
        return corrected;
    }

    public void save() {
        loadedConfig().save();
    }

    private CommentedFileConfig loadedConfig() {
        if (config == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded.");
        }
        return config;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            // Popping with nothing pushed throws IndexOutOfBoundsException in this stub, while
            // NeoForge throws IllegalArgumentException.
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(this, path, defaultValue, raw -> defaultValue.getClass().isInstance(raw)));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(this, path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(this, path, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T holder = consumer.apply(this);
            return Pair.of(holder, build());
        }

        private <V extends ConfigValue<?>> V add(V value) {
            ((ConfigValue<?>) value).comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        private String path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return String.join(".", path);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private String comment;
        private ModConfigSpec spec;

        ConfigValue(Builder builder, String name, T defaultValue, Predicate<Object> validator) {
            this.path = builder.path(name);
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        boolean accepts(Object raw) {
            return raw != null && validator.test(raw);
        }

        public String getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        public T get() {
            return convert(spec.loadedConfig().get(path));
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        public void set(T value) {
            spec.loadedConfig().set(path, value);
        }

        public void save() {
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue, raw -> raw instanceof Boolean);
        }

        public boolean getAsBoolean() {
            return get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, int defaultValue, int min, int max) {
            super(builder, name, defaultValue, raw -> raw instanceof Number number && number.longValue() >= min && number.longValue() <= max);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }

        public int getAsInt() {
            return get();
        }
    }
}
