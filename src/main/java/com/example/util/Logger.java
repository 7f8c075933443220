/*
 * Static logging helpers: most methods print or log only when the private isDebug flag is true, so
 * with its value false they do nothing. fullsystemLog prints long text in pieces and writetofile
 * appends text to a file, and neither of them checks the flag.
 */
package com.example.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    private static boolean isDebug = false; // Change value to false to hide all your logs


    public static void systemLog(String msg) {
        if (isDebug) System.out.println("Party App : " + msg);
    }

    public static void logger(String msg) {
        // Log.e puts the fixed prefix into the tag, so each message is logged at error level.
        if (isDebug) Log.e("Party App : ", msg);
    }

    public static void logger(String tag, String msg) {
        if (isDebug) Log.e("Party App: " + tag, msg);
    }

    public static void printStackTrace(Exception ex) {
        if (isDebug) ex.printStackTrace();
    }

    public static void printStackTrace(Error error) {
        if (isDebug) error.printStackTrace();
    }

    public static void fullsystemLog(String v) {
        // Prints in chunks of at most 4000 characters: a 9000-character string prints as 0–4000,
        // 4000–8000 and 8000–9000, and an empty string prints nothing.
        int maxLogSize = 4000;
        for (int i = 0; i < v.length(); i = i + maxLogSize) {
            if (i + maxLogSize <= v.length()) {
                System.out.println(v.substring(i, i + maxLogSize));
            } else {
                System.out.println(v.substring(i, v.length()));
            }
        }
    }

    public static void writetofile(String data) {
        // Appends to a per-year text file in the external storage root
        SimpleDateFormat yy = new SimpleDateFormat("yy");
        File file = new File(Environment.getExternalStorageDirectory(),
                "Trailerpop_" + yy.format(new Date()) + ".txt");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter writer = new FileWriter(file, true);
            try {
                // Each entry starts with \n\r and a space; close runs in finally even if write
                // throws, and any IOException is printed whatever isDebug holds.
                writer.write("\n\r" + " " + data);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
