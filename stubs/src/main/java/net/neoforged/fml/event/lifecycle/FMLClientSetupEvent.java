// Stand-in for FML's FMLClientSetupEvent (stubs/, not NeoForge's code); the stand-in loader is
// single-threaded, so queued work runs at once.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    public void enqueueWork(Runnable work) { work.run(); }
}
