// Stand-in for the root check of a library that the files do not name: the device counts as
// rooted when an executable "su" stands in a folder of the PATH, or of the folders that the
// setting su.search.path names instead.
package com.b.a;

import java.io.File;

public class a_2 {
    public static boolean a() {
        String path = System.getProperty("su.search.path", System.getenv("PATH"));
        if (path == null) {
            return false;
        }
        for (String dir : path.split(File.pathSeparator)) {
            File su = new File(dir, "su");
            if (su.isFile() && su.canExecute()) {
                return true;
            }
        }
        return false;
    }
}
