/*
 * Filesystem helpers that create directory trees and list the regular files directly inside one
 * directory, optionally keeping only those whose lowercased name matches a regular expression.
 * Listings hold path strings as File.toString gives them, built from the path passed in, and skip
 * subdirectories without descending into them.
 */
package com.ralrolia.saas.pos.common.util;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtil {
	public static void checkAndCreateDirs(String path) throws IOException {
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent directories.
			dir.mkdirs();
		}
	}

	public static List<String> getSubFileName(String strPath) {
        List<String> filelist = new ArrayList<String>();
        try {

            File dir = new File(strPath);
            File[] files = dir.listFiles();
            // path is not a readable directory
            if (files == null)
                return filelist;

            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    // Keeps only entries that are regular files, which leaves out directories and
                    // anything else that is not a normal file.
                    if(files[i].isFile()){
                        filelist.add(files[i].toString());
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return filelist;
    }
    public static List<String> listFiles(String strPath,final String regex) {
        List<String> filelist = new ArrayList<>();
        try {
            File dir = new File(strPath);
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                   // The whole lowercased name must match regex, so .*\.txt accepts NOTES.TXT but
                   // not notes.txt.bak, and an upper-case pattern letter can never match.
                   if(name.toLowerCase().matches(regex)) {
                       return true;
                   }
                   return false;
                }
            });
            // A missing or unreadable directory and a listing with no matches both return an
            // immutable empty list, while getSubFileName returns a new mutable list.
            if(null == files || files.length == 0)
                return Collections.emptyList();

            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    if(files[i].isFile()){
                        filelist.add(files[i].toString());
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return filelist;
    }
}
