// Stand-in for a server packet.
package net.minecraft.server.v1_9_R2;

public record PacketPlayOutRespawn(Object... values) {}
