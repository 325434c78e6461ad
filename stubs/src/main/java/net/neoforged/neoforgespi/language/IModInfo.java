// Stand-in for NeoForge's IModInfo (stubs/, not NeoForge's code): the version is its text.
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    String getVersion();
}
