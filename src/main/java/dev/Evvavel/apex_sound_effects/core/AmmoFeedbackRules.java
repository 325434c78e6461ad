/*
 * Builds and queries an immutable map from ammunition ids to AmmoKind. Callers pass four id lists,
 * and the public constants hold default lists. `mapping` inserts them in the order light, heavy,
 * shotgun, arrow with putIfAbsent, so an id that appears in several lists keeps the first
 * category. `classify` returns GENERIC for null or unknown ids.
 */
package dev.Evvavel.apex_sound_effects.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/// Pure mapping from TACZ ammunition registry IDs to feedback categories.
public final class AmmoFeedbackRules {
    public static final List<String> LIGHT = List.of("tacz:9mm", "tacz:45acp", "tacz:46x30", "tacz:57x28",
            "tacz:22wmr", "tacz:357mag", "tacz:762x25", "tacz:556x45", "tacz:545x39", "tacz:58x42");
    public static final List<String> HEAVY = List.of("tacz:762x39", "tacz:762x54", "tacz:308", "tacz:30_06",
            "tacz:338", "tacz:50bmg", "tacz:68x51fury", "tacz:792x57", "tacz:45_70", "tacz:500mag", "tacz:50ae");
    public static final List<String> SHOTGUN = List.of("tacz:12g");
    public static final List<String> ARROW = List.of("minecraft:arrow", "tacz:arrow", "tacz:bolt");

    private AmmoFeedbackRules() {}

    public static Map<String, AmmoKind> mapping(List<? extends String> light, List<? extends String> heavy,
                                                List<? extends String> shotgun, List<? extends String> arrow) {
        Map<String, AmmoKind> result = new HashMap<>();
        add(result, light, AmmoKind.LIGHT);
        add(result, heavy, AmmoKind.HEAVY);
        add(result, shotgun, AmmoKind.SHOTGUN);
        add(result, arrow, AmmoKind.ARROW);
        // Map.copyOf makes the result unmodifiable and throws if any list contributed a null id.
        return Map.copyOf(result);
    }

    private static void add(Map<String, AmmoKind> result, List<? extends String> ids, AmmoKind kind) {
        // For example, an id present in both the heavy and arrow lists stays HEAVY because the
        // heavy list is added first.
        for (String id : ids) result.putIfAbsent(id, kind);
    }

    public static AmmoKind classify(String ammoId, Map<String, AmmoKind> mapping) {
        // The null check is needed because the map returned by Map.copyOf throws on a null lookup
        // key.
        return ammoId == null ? AmmoKind.GENERIC : mapping.getOrDefault(ammoId, AmmoKind.GENERIC);
    }
}
