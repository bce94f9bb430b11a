// Stand-in for the server's player entity.
package net.minecraft.server.v1_9_R2;

import lombok.Getter;

public class EntityPlayer {

	private static int ids;

	@Getter
	private final int id = ++ids;

	@Getter
	private final WorldServer world = new WorldServer();

	public final PlayerConnection playerConnection;

	public EntityPlayer(String name) {
		playerConnection = new PlayerConnection(name);
	}

	public void triggerHealthUpdate() {}
	public void updateAbilities() {}

}
