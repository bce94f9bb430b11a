/*
 * Holds one saved skin: its name, texture value, signature and load time in milliseconds. load
 * copies all four from a proxy Skin, and expired checks that load time against a one-hour limit.
 */
package ixririo.plugins.forine.skinsmodule.data;

import lombok.Data;
import lombok.NoArgsConstructor;

import net.md_5.bungee.skins.Skin;

@Data
@NoArgsConstructor
public class SkinEntry {

	private String name;

	private String value;

	private String signature;

	private long timestamp;

	public SkinEntry(String name) {
		this.name = name;
	}

	public void load(Skin skin) {
		name = skin.getName();
		value = skin.getValue();
		signature = skin.getSignature();
		timestamp = skin.getLoaded();
	}

	public boolean expired() {
		// 60 * 60 * 1000 is one hour in milliseconds, so a timestamp left at 0 counts as expired.
		return System.currentTimeMillis() - timestamp > 60 * 60 * 1000;
	}

}
