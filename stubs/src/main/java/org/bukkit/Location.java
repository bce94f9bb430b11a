// Stand-in for Bukkit's location.
package org.bukkit;

import lombok.Getter;

@Getter
public class Location {

	private double x, y, z;

	private float yaw, pitch;

}
