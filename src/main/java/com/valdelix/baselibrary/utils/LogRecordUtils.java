package com.valdelix.baselibrary.utils;

import com.valdelix.baselibrary.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the app's log lines in one file under the app's files folder. Both methods lock the
 * class, so lines written from several threads do not interleave.
 */
public class LogRecordUtils {
    private static final String LOG_FILE = "log.txt";

    /**
     * Appends one line: the time ("yyyy-MM-dd HH:mm:ss.SSS"), a space, then the message.
     */
    public static synchronized void addLog(String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(getLogFile(), true), StandardCharsets.UTF_8)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Returns the recorded lines, oldest first; an empty list when nothing was recorded.
     */
    public static synchronized List<String> getLogs() {
        List<String> lines = new ArrayList<>();
        File file = getLogFile();
        if (!file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return lines;
    }

    private static File getLogFile() {
        return new File(BaseApplication.getInstance().getFilesDir(), LOG_FILE);
    }
}
