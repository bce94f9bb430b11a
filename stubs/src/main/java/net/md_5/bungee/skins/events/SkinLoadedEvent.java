// Stand-in for a proxy event.
package net.md_5.bungee.skins.events;

import lombok.Data;

import net.md_5.bungee.api.plugin.Event;
import net.md_5.bungee.skins.Skin;

@Data
public class SkinLoadedEvent extends Event {

	private final Skin skin;

}
