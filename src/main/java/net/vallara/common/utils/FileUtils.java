/*
 * Reads and writes whole files as bytes. writeText and writeStreamToFile create missing parent
 * directories and the file, then overwrite it, and report I/O failure as false instead of
 * throwing. readRawResource and readFile both load all bytes through the private readStream and
 * then pass them through ByteCodec.decode, so their callers get decoded content rather than the
 * stored bytes. Errors are printed with printStackTrace and not rethrown.
 */
package net.vallara.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * 文件的读取和写入工具类
 */
public final class FileUtils {
    /**
     * @param file    传入文件
     * @param content 待写入的内容
     * @return 文件写入成功 true 否则false
     */
    public static boolean writeText(File file, String content) {
        // A failure to create the file here is only logged; the FileOutputStream below then throws
        // FileNotFoundException and the method returns false.
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream outStream = null;
        try {
            //覆盖方式写入
            outStream = new FileOutputStream(file);
            // getBytes encodes with the platform default charset, and the stream replaces any
            // earlier content instead of appending.
            outStream.write(content.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failed close is only logged and does not change the result, so true can still be
            // returned.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * @param in       输入流
     * @param fileName 生成的文件路径全名
     * @return 把输入流写入指定的文件 生成指定的文件
     */
    public static boolean writeStreamToFile(InputStream in, String fileName) {
        // Stays false for a null stream or any exception during the copy, and becomes true only
        // after read reports end of stream.
        boolean result = false;
        if (in != null) {
            File file = new File(fileName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream out = null;

            try {
                out = new FileOutputStream(fileName);
                // Copies in chunks of up to 1444 bytes until read returns -1.
                byte[] buf = new byte[1444];
                int length;
                while ((length = in.read(buf)) != -1) {
                    out.write(buf, 0, length);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    // The input stream is closed here too, so the caller hands over ownership of
                    // in.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * @param context    context
     * @param rawIdResId raw资源id
     * @return 读取raw资源并解码后返回byte[]
     */
    public static byte[] readRawResource(Context context, int rawIdResId) {

        // A null context gives null without touching resources.
        byte[] result = null;
        if (context != null) {
            InputStream is = null;

            try {
                is = context.getResources().openRawResource(rawIdResId);
                if (is != null) {
                    result = readStream(is);

                    if (result != null) {
                        // Skipped when readStream returns null, but readStream never does, so
                        // decode always runs after a read.
                        result = ByteCodec.decode(result);
                    }
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * @param context     context
     * @param fileName    files目录下的文件名
     * @return 读取files目录下的文件并解码后返回
     */
    public static byte[] readFile(Context context, String fileName) {
        // A null context, or an exception while opening or reading, is caught and logged, leaving
        // null.
        byte[] bytes = null;
        try {
            File file = new File(context.getFilesDir(), fileName);
            // A missing path or a directory gives null without reading anything.
            if (file.isFile() && file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    bytes = readStream(in);
                    bytes = ByteCodec.decode(bytes);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Reads until end of stream and returns everything read, an empty array for an empty stream
     * and never null. A read error is logged and ends the loop, so the bytes read so far are
     * returned as if complete. The stream is not closed here; callers close it.
     */
    private static byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int len = -1;
        do {
            try {
                len = inStream.read(buffer);
                // A read of 0 bytes writes nothing and loops again; only -1 stops the loop.
                if (len > 0) {
                    outstream.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                len = -1;
            }
        } while (len != -1);

        return outstream.toByteArray();
    }

}
