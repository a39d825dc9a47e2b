// Stand-in for Bukkit's YamlConfiguration, on the served port of its configuration API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import org.bspfsystems.yamlconfiguration.configuration.*;

public class YamlConfiguration extends MemoryConfiguration{

	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists()){
			copy(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file), config);
		}
		return config;
	}

	public void save(File file) throws IOException{
		org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();
		copy(this, yaml);
		file.getParentFile().mkdirs();
		yaml.save(file);
	}

	private static void copy(MemoryConfiguration from, MemoryConfiguration to){
		for(Map.Entry<String, Object> value : from.getValues(true).entrySet()){
			// Sections are skipped and only leaves copied, so empty sections vanish; Bukkit keeps
			// them.
			if(!(value.getValue() instanceof ConfigurationSection)){
				to.set(value.getKey(), value.getValue());
			}
		}
	}
}
