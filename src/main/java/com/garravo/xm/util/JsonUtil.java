/*
 * Builds targets.json for AR scanning from the images in the AR picture folder. Each file becomes
 * an entry holding a path under a fixed directory and its name without the extension. The list is
 * serialized with the app's Gson and overwrites the file. The same static list is cleared,
 * refilled and returned on every call.
 */
package com.garravo.xm.util;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.bean.TargetJsonBen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    /**
     * Shared across calls, so a list returned earlier changes when the method runs again.
     */
    static List<TargetJsonBen.Images> imagesList = new ArrayList<>();

    public static List<TargetJsonBen.Images> generateArJsonFile() {
        File file = new File(AppConfig.AR_SAVE_ASSETS_PATH, "targets.json");
        if (!file.exists()) {
            try {
                // A failed create is only logged; the write below then fails as well and that
                // error is also caught.
                file.createNewFile();
                TLog.log("ScanAty", "the file has been created");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String json = null;
        String jsonPath = AppConfig.AR_SAVE_IMAGE_PATH;
        File jsonDir = new File(jsonPath);
        File[] files = jsonDir.listFiles();
        if (files == null) {
            // A missing or unreadable folder is treated as empty, which writes a JSON object with
            // an empty image list.
            files = new File[0];
        }
        imagesList.clear();
        if (files != null) {
            TargetJsonBen targetJsonBen = new TargetJsonBen();
            for (int i = 0; i < files.length; i++) {
                File file1 = files[i];
                TargetJsonBen.Images images = new TargetJsonBen.Images();
                String name = file1.getName();
                // The stored path joins a fixed directory prefix with the file name, independent
                // of jsonPath.
                images.setImage("/storage/emulated/0/Android/data/com.garravo.xm/files/ARScanPictures/" + name);
                // "ar1.jpg" gives "ar1"; a name with no dot makes lastIndexOf return -1, and
                // substring then throws.
                String name1 = name.substring(0, name.lastIndexOf("."));
                images.setName(name1);
                imagesList.add(images);
            }
            targetJsonBen.setImages(imagesList);
            json = AppContext.createGson().toJson(targetJsonBen);
            TLog.log("ScanAty", json);
        }
        OutputStream out = null;
        try {
            // Passing false opens the file in overwrite mode, replacing any earlier content.
            out = new FileOutputStream(file, false);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            out.write(json.getBytes());
            out.flush();
            TLog.log("JsonUtil", "write finish");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imagesList;
    }
}
