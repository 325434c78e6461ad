// Stand-in for Minecraft's OptionInstance (stubs/, not the game's code): a slider or toggle row of
// an options screen; a value outside its set is refused, a changed one is handed to the callback.
package net.minecraft.client;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
    private final String captionKey;
    private final CaptionBasedToString<T> toString;
    private final ValueSet<T> values;
    private final Consumer<T> onValueUpdate;
    private T value;

    public OptionInstance(String captionKey, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString,
            ValueSet<T> values, T initialValue, Consumer<T> onValueUpdate) {
        this.captionKey = captionKey;
        this.toString = toString;
        this.values = values;
        this.value = initialValue;
        this.onValueUpdate = onValueUpdate;
    }

    public static <T> TooltipSupplier<T> noTooltip() { return value -> null; }
    public String captionKey() { return captionKey; }
    public Component getMessage() { return toString.toString(Component.translatable(captionKey), value); }

    public void set(T next) {
        Optional<T> valid = values.validateValue(next);
        // An out-of-range value keeps the current one here, unlike Minecraft, which logs an error
        // and falls back to the option's initial value.
        if (valid.isEmpty()) {
            System.out.printf("[screen] illegal option value %s for %s%n", next, captionKey);
        } else if (!valid.get().equals(value)) {
            value = valid.get();
            onValueUpdate.accept(value);
        }
    }

    public interface TooltipSupplier<T> { Component apply(T value); }
    public interface CaptionBasedToString<T> { Component toString(Component caption, T value); }
    public interface ValueSet<T> { Optional<T> validateValue(T value); }

    public record IntRange(int minInclusive, int maxInclusive) implements ValueSet<Integer> {
        @Override public Optional<Integer> validateValue(Integer value) {
            return value >= minInclusive && value <= maxInclusive ? Optional.of(value) : Optional.empty();
        }
    }
}
