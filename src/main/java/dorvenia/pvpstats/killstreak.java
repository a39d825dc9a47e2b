/*
 * Inherits all of DataFile unchanged, only giving this file its own type.
 */
package dorvenia.pvpstats;

import java.io.File;

public class killstreak extends DataFile{
	
	public killstreak(File file){
		super(file);
	}
}
