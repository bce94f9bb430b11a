// Stand-in for the proxy's skin.
package net.md_5.bungee.skins;

import lombok.Data;

@Data
public class Skin {

	private final String name, value, signature;

	private long loaded;

}
