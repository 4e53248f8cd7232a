package com.welvenix.pipa.utils;

import android.content.Context;

import com.welvenix.pipa.manager.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends the measured frequencies, one timestamped line each, to log/pipa_log.txt in the app's
 * files folder.
 */
public class LogUtils {

    private static final String FOLDER = "log";
    private static final String FILE = "pipa_log.txt";

    private static File getLogFile(Context context) {
        return new File(new File(context.getFilesDir(), FOLDER), FILE);
    }

    /**
     * Creates the folder and the empty log file if missing; returns the file's path.
     */
    public static String creatNewFile() throws IOException {
        File file = getLogFile(BaseApplication.getContext());
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            throw new IOException("cannot create " + file.getParent());
        }
        file.createNewFile();
        return file.getAbsolutePath();
    }

    public static void saveLog(Context context, String content) {
        File file = getLogFile(context);
        file.getParentFile().mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
