// Stand-in for a proxy event.
package net.md_5.bungee.skins.events;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.md_5.bungee.api.plugin.Event;
import net.md_5.bungee.skins.Skin;

@Getter
@RequiredArgsConstructor
public class SkinLoadedEvent extends Event {

	private final Skin skin;

}
