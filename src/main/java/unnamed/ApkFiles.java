/*
 * Resolves where downloaded APKs are stored on external storage and creates that folder on demand.
 * getApkFile builds "<app name>.apk" inside the apps directory, which itself sits inside the root
 * directory. It rejects names that resolve outside that directory and creates an empty file if
 * none exists yet.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ApkFiles {

    private ApkFiles() {}

    public static ApkFiles getInstance() {
        return new ApkFiles();
    }

    private void ensureDir(File dir) {
        if(!dir.exists()) {
            dir.mkdirs();
        }
    }

    public File getApkFile(App app) {
        File appsDir = getAppsDir();
        File apkFile = new File(appsDir, String.format("%s.apk", app.getName()));
        // Compares canonical paths, so a name such as "../x" resolves above the apps directory and
        // is rejected.
        if(!isInsideDir(appsDir, apkFile)) {
            throw new IllegalArgumentException("Invalid apk file name: " + app.getName());
        }
        if(!apkFile.exists()) {
            try {
                apkFile.createNewFile();
            } catch (Exception e) {
                // A failed create is only logged; the File is still returned.
                e.printStackTrace();
            }
        }
        return apkFile;
    }

    private boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as "Android Apps2" from matching the
            // "Android Apps" prefix.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public File getRootDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "com.example.apps");
        ensureDir(dir);
        return dir;
    }

    public File getAppsDir() {
        File dir = new File(getRootDir(), "Android Apps");
        ensureDir(dir);
        return dir;
    }
}
