/*
 * File helpers for the app's private directories, plus a simple text download. A path is split on
 * "/" under a bucket directory from Context.getDir. openOutputStream creates missing intermediate
 * directories, while readObject only resolves them. writeObject and readObject pair Java
 * serialization over those files, and both report failure as false or null instead of throwing.
 * downloadString reads a whole URL response into a String.
 */
package ad.device;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

import ad.log.Logger;

public class FileUtil {

    private static final String TAG = "i";

    public static FileOutputStream openOutputStream(Context context, String bucket, String path) {
        String[] paths;
        // A null argument gives null rather than an exception, so callers must check the result.
        if (context == null || path == null || bucket == null) {
            return null;
        }
        File dir = context.getDir(bucket, Context.MODE_PRIVATE);
        if (dir == null || !dir.exists()) {
            return null;
        }
        // For example, "a/b/c.bin" walks into a, then a/b, creating each if absent, and opens
        // c.bin; a path with no slash opens a file directly in the bucket.
        paths = path.split("/");
        for (int i = 0; i < paths.length - 1; i++) {
            dir = new File(dir, paths[i]);
            if (!dir.exists()) {
                // The result of mkdir is not checked; if a directory is still missing, opening the
                // file below throws FileNotFoundException and the method returns null.
                dir.mkdir();
            }
        }
        String fname = paths[paths.length - 1];
        File file = new File(dir, fname);
        try {
            // FileOutputStream truncates an existing file, and the caller owns the returned stream
            // and must close it.
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static Object readObject(Context context, String bucket, String path) {
        String[] paths;
        File dir = context.getDir(bucket, Context.MODE_PRIVATE);
        if (dir == null || !dir.exists()) {
            return null;
        }
        paths = path.split("/");
        // Directories are only resolved here, not created, so a missing one makes the open fail
        // and the method return null.
        for (int i = 0; i < paths.length - 1; i++) {
            dir = new File(dir, paths[i]);
        }
        String fname = paths[paths.length - 1];
        File file = new File(dir, fname);
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            ObjectInputStream objectInputStream = new ObjectInputStream(bufferedInputStream);
            // Reads a single serialized object; any failure, such as a missing file or an unknown
            // class, is logged by its message and yields null.
            Object obj = objectInputStream.readObject();
            objectInputStream.close();
            return obj;
        } catch (Exception e) {
            Logger.getInstance().debugWithTag(TAG, e.getMessage());
            return null;
        }
    }

    public static boolean writeObject(Context context, Serializable object, String bucket, String path) {
        boolean result = false;

        // If openOutputStream returns null, the write fails on the null stream, the exception is
        // swallowed and the method returns false.
        try (FileOutputStream fos = FileUtil.openOutputStream(context, bucket, path)) {
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            oos.close();

            // result becomes true only after the object has been written, flushed and closed.
            result = true;
        } catch (Exception e) {
        }

        if (result) {
            Log.d("", "");
        }

        return result;
    }

    public static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first, because a directory must be empty before it can be removed.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        // The outcome of delete is not reported to the caller.
        fileOrDirectory.delete();
    }

    public static String downloadString(URL url) {
        // No realUrl array is passed, so the final URL after redirects is not reported.
        return downloadString(url, null);
    }

    /**
     * realUrl, if non-empty, receives the connection's final URL after any redirects. Returns null
     * when opening the connection or reading fails with an IOException.
     */
    public static String downloadString(URL url, String[] realUrl) {
        String result = null;
        int bufferSize = 4096;
        BufferedInputStream in = null;
        ByteArrayOutputStream buffer = null;

        try {
            URLConnection conn = url.openConnection();
            InputStream inputStream = conn.getInputStream();
            if (realUrl != null && realUrl.length > 0) {
                realUrl[0] = conn.getURL().toString();
            }
            in = new BufferedInputStream(inputStream, bufferSize);
            buffer = new ByteArrayOutputStream(bufferSize);
            int count = 0;
            byte[] data = new byte[bufferSize];
            // count starts at 0, so the first write is empty; each pass writes the bytes from the
            // previous read, and the loop stops when read returns -1. For example, a 5000-byte
            // body is read as 4096 bytes, then 904, then -1.
            while (count != -1) {
                buffer.write(data, 0, count);
                count = in.read(data);
            }

        } catch (IOException e) {
            // A read error returns null, not the part read so far
            buffer = null;
        } finally {
            try {
                if (buffer != null) {
                    // toString decodes the bytes with the platform default charset.
                    result = buffer.toString();
                    buffer.close();
                }
                if (in != null) {
                    // Closing the buffered stream also closes the connection's input stream that
                    // it wraps.
                    in.close();
                }
            } catch (IOException e) {
            }
        }

        return result;
    }
}
