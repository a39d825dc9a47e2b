/*
 * Adds nothing to DataFile; only its type sets this file apart.
 */
package dorvenia.pvpstats;

import java.io.File;

public class deaths extends DataFile{
	
	public deaths(File file){
		super(file);
	}
}
