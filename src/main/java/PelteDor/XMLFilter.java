package PelteDor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
	Description: XMLFilter only shows directories and xml files in the file browser frame.
*/


public class XMLFilter extends FileFilter {
	
	/* Method: accept
	 * Takes: File
	 * Returns: boolean
	 * Checks if the given file has an .xml extension; directories are always accepted. 
	 */
	
	public boolean accept(File f) {
		// Directories pass so the chooser can still browse into them.
		if(f.isDirectory()) return true;
		String extension = null;
		String tmp = f.getName();
		int i = tmp.lastIndexOf('.');
		
		// A dot in first place, as in ".xml", or last place gives no extension, so the file is
		// rejected.
		if (i > 0 && i < tmp.length()-1) 
			extension = tmp.substring(i + 1);
		if (extension != null && extension.equalsIgnoreCase("xml")) return true;
		return false;
	}
	
	public String getDescription() {
		return "XML Files";
	}
}
