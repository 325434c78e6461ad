// Stand-in for FML's LogicalSide (stubs/, not NeoForge's code).
package net.neoforged.fml;

public enum LogicalSide { CLIENT, SERVER }
