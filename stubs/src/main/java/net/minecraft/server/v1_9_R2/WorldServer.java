// Stand-in for the server's world.
package net.minecraft.server.v1_9_R2;

public class WorldServer {

	public int dimension;

	public Object getDifficulty() { return null; }
	public Object L() { return null; }

}
