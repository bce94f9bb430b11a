// Stand-in for the proxy's skin.
package net.md_5.bungee.skins;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Getter
@RequiredArgsConstructor
public class Skin {

	private final String name, value, signature;

	@Setter
	private long loaded;

}
