/*
 * Holds a YAML configuration loaded from one file at construction; callers edit it through
 * getConfig and write it back with save, which prints I/O errors instead of throwing them.
 */
package dorvenia.pvpstats;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class DataFile{
	
	private final File file;
	private final YamlConfiguration config;
	
	public DataFile(File file){
		this.file = file;
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public YamlConfiguration getConfig(){
		return config;
	}
	
	public void save(){
		try{
			config.save(file);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
