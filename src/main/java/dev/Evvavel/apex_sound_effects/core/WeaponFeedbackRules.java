package dev.Evvavel.apex_sound_effects.core;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/// Decides which weapons give hit feedback under each weapon mode.
public final class WeaponFeedbackRules {
    /// ALL: every player attack; TACZ_ONLY: TaCZ bullets only; WHITELIST: listed items, gun IDs or item tags.
    public enum Mode { ALL, TACZ_ONLY, WHITELIST }

    /// The syntax `ResourceLocation.tryParse` accepts: an optional, possibly empty namespace, then a path.
    private static final Pattern ID = Pattern.compile("(?:[a-z0-9_.-]*:)?[a-z0-9_./-]*");
    private final Set<String> ids = new HashSet<>(), tags = new HashSet<>();

    /**
     * Entries are trimmed and blank ones skipped. `#id` names an item tag, anything else an exact
     * item or gun ID. Invalid entries are passed to `invalid` and ignored; the rest still apply.
     */
    public WeaponFeedbackRules(List<? extends String> entries, Consumer<String> invalid) {
        for (String raw : entries) {
            String entry = raw.trim();
            if (entry.isEmpty()) continue;
            boolean tag = entry.startsWith("#");
            String id = tag ? entry.substring(1) : entry;
            if (!isValidId(id)) invalid.accept(entry);
            else (tag ? tags : ids).add(qualified(id));
        }
    }

    public static boolean isValidId(String id) { return id != null && ID.matcher(id).matches(); }

    /**
     * `item` and `gunId` arrive fully qualified, and `gunId` is null for non-TaCZ attacks. Tags
     * reach `tagMatcher` as `namespace:path`. An empty whitelist matches nothing.
     */
    public boolean allows(Mode mode, String item, String gunId, Predicate<String> tagMatcher) {
        if (mode == Mode.ALL) return true;
        if (mode == Mode.TACZ_ONLY) return gunId != null;
        if (ids.contains(item) || gunId != null && ids.contains(gunId)) return true;
        for (String tag : tags) if (tagMatcher.test(tag)) return true;
        return false;
    }

    /// A missing or empty namespace means `minecraft`, as in `ResourceLocation`.
    private static String qualified(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? "minecraft:" + id : colon == 0 ? "minecraft" + id : id;
    }
}
