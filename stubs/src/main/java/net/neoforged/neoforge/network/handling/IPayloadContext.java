// Stand-in for NeoForge's IPayloadContext (stubs/, not NeoForge's code).
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
    void enqueueWork(Runnable work);
}
