// Stand-in for Bukkit's plug-in.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import lombok.Getter;

public abstract class JavaPlugin {

	@Getter
	private final Logger logger = Logger.getLogger(getClass().getSimpleName());

	/**
	 * Abstract here, unlike Bukkit's empty default.
	 */
	public abstract void onEnable();

}
