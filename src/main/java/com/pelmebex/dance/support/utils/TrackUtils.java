/*
 * Writes the tracked event table from TrackHelper.maps out as text, one "key,eventName,type" line
 * per entry, and saves it to a fixed file on external storage.
 */
package com.pelmebex.dance.support.utils;

import com.pelmebex.dance.abtest.tab.data.bean.UmengEventBean;
import com.pelmebex.dance.support.TrackHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

public class TrackUtils {

    /**
     * Lines follow the map's key iteration order, and the same text is both written to the file
     * and returned.
     */
    public static String mapToString() {
        StringBuffer sb = new StringBuffer();
        Map<String, UmengEventBean> maps = TrackHelper.maps;
        for (String key : maps.keySet()) {
            sb.append(key).append(",").append(maps.get(key).getEventName() + "," + maps.get(key).getType() + "\n");
        }

        saveAsFile(sb.toString());
        return sb.toString();
    }

    // 存储到txt
    public static void saveAsFile(String text) {
        FileWriter fWriter = null;
        try {
            //SD卡根目录下的事件文件
            File file = new File("/storage/emulated/0/dance_event.txt");
            if(!file.exists()) {
                file.createNewFile();
            }
            // FileWriter opened without append truncates the file, so each call replaces the
            // previous dump.
            fWriter = new FileWriter("/storage/emulated/0/dance_event.txt");
            fWriter.write(text);
        } catch (IOException e) {
            // I/O errors are only printed: the caller gets no sign that the file was not written,
            // and mapToString still returns the text.
            e.printStackTrace();
        } finally {
            try {
                if (fWriter != null) {
                    fWriter.flush();
                    fWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
