// Stand-in for the server's player entity.
package net.minecraft.server.v1_9_R2;

import lombok.Getter;

@Getter
public class EntityPlayer {

	private static int ids;

	private final int id = ++ids;

	private final WorldServer world = new WorldServer();

	public final PlayerConnection playerConnection;

	public EntityPlayer(String name) {
		playerConnection = new PlayerConnection(name);
	}

	public void triggerHealthUpdate() {}
	public void updateAbilities() {}

}
