package com.adventnet.wms.common.log4jarchive;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Matches file names beginning with the given prefix, ignoring case.
 */
public class LogFileNameFilter implements FilenameFilter {
	
	String filenameCategory;
	
	/**
	 * 
	 * @param nameCategory nameCategory
	 */
	public LogFileNameFilter(String nameCategory) {
		
		// Lowercased once here so accept only lowercases the candidate name.
		this.filenameCategory = nameCategory.toLowerCase();
		
	}
	/**
	 * 
	 * @param dir dir
	 * @param name name
	 * @return Boolean
	 */
	public boolean accept(File dir, String name) {
		return name.toLowerCase().startsWith(filenameCategory);

	}
}
