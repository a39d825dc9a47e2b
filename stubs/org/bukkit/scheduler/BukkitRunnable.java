// Bukkit stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable{

	/**
	 * Plugin ignored; Bukkit returns a BukkitTask.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period){
		Bukkit.getServer().schedule(this, delay, period);
	}

	public void cancel(){
		Bukkit.getServer().cancel(this);
	}
}
