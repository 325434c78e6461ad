package dev.Evvavel.apex_sound_effects.core;

/// Ammunition categories distinguished by their hit feedback.
public enum AmmoKind { GENERIC, LIGHT, HEAVY, SHOTGUN, ARROW }
