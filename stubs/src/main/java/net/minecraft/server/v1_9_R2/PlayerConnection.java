// Stand-in for the server's connection.
package net.minecraft.server.v1_9_R2;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class PlayerConnection {

	private final String player;

	/**
	 * Prints each packet instead of sending it to a client.
	 */
	public void sendPacket(Object packet) {
		System.out.println(player + " <- " + packet.getClass().getSimpleName() + (packet instanceof PacketPlayOutRespawn respawn ? " " + respawn.values()[3] : ""));
	}

}
