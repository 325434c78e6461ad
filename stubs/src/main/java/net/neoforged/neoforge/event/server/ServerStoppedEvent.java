// Stand-in for NeoForge's ServerStoppedEvent (stubs/, not NeoForge's code).
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event {}
