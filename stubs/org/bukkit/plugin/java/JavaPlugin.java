// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin{

	public File dataFolder;
	private YamlConfiguration config;

	public File getDataFolder(){
		return dataFolder;
	}

	public YamlConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	/**
	 * Reads only the file, skipping Bukkit's defaults from the bundled config.yml.
	 */
	public void reloadConfig(){
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig(){
		try{
			getConfig().save(new File(dataFolder, "config.yml"));
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}
