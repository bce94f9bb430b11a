// Stand-in for the server's player entity.
package net.minecraft.server.v1_9_R2;

import lombok.Getter;

public class EntityPlayer {

	@Getter
	private int id;

	@Getter
	private final WorldServer world = new WorldServer();

	public final PlayerConnection playerConnection;

	public final PlayerInteractManager playerInteractManager = new PlayerInteractManager();

	public EntityPlayer(String name) {
		playerConnection = new PlayerConnection(name);
	}

	/**
	 * Empty in this stub, unlike the server's player, whose methods resend health and abilities to
	 * the client.
	 */
	public void triggerHealthUpdate() {}
	public void updateAbilities() {}

}
