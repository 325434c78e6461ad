// Stand-in for NeoForge's ModConfigSpec (stubs/, not NeoForge's code). The builder records each
// value with its path, default and range or validator. Loading reads the TOML file with
// night-config and writes the defaults when the file is missing; an absent value reads as its
// default, an out-of-range or invalid one too (with a warning), and invalid list entries are
// dropped. set changes a value; save writes the file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import org.slf4j.LoggerFactory;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    public void load(Path file) {
        this.file = file;
        if (Files.notExists(file)) {
            values.forEach(v -> v.read(null));
            save();
            return;
        }
        CommentedConfig config = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR);
        values.forEach(v -> v.read(config.get(v.path)));
    }

    public void save() {
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        values.forEach(v -> config.set(v.path, v.value instanceof Enum<?> e ? e.name() : v.value));
        comments.forEach((path, comment) -> config.setComment(path, " " + comment));
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(config, file, WritingMode.REPLACE);
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        /**
         * An invalid stored value is replaced only in memory here; NeoForge also rewrites the
         * corrected file.
         */
        private void read(Object raw) {
            T read = raw == null ? null : reader.apply(raw);
            if (read == null && raw != null)
                LoggerFactory.getLogger("ConfigTracker").warn("Incorrect key {} was corrected from {} to its default, {}.", String.join(".", path), raw, defaultValue);
            value = read == null ? defaultValue : read;
        }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        public void set(T value) { this.value = value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.intValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue) {
            super(path, defaultValue, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(c -> c.name().equalsIgnoreCase(String.valueOf(raw))).findFirst().orElse(null));
        }
    }

    public static final class Builder {
        private final List<String> prefix = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /** The key NeoForge's config screen shows; the stand-in has no config screen. */
        public Builder translation(String key) { return this; }

        public Builder push(String name) {
            prefix.add(name);
            note(List.copyOf(prefix));
            return this;
        }

        public Builder pop() {
            prefix.remove(prefix.size() - 1);
            return this;
        }

        private List<String> path(List<String> name) {
            List<String> path = new ArrayList<>(prefix);
            path.addAll(name);
            note(path);
            return path;
        }

        private void note(List<String> path) {
            if (comment != null) comments.put(path, comment);
            comment = null;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(List.of(name)), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(List.of(name)), defaultValue, min, max));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(List.of(name)), defaultValue));
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String name, T defaultValue) {
            return add(new EnumValue<>(path(List.of(name)), defaultValue));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), defaultValue,
                    raw -> raw instanceof List<?> list ? list.stream().filter(elementValidator).map(e -> (T) e).toList() : null));
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values), Map.copyOf(comments)); }
    }
}
