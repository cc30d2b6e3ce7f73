/*
 * Static helpers that read text line by line from a URL, from app assets or from the app's files
 * directory, and append lines to a file in an "apptemp" folder there. Each reader collects lines
 * into a list and handles I/O failures by printing the stack trace instead of throwing, so callers
 * get the lines read so far or an empty list.
 */
package it.quaromex.infogavignano.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    public static List<String> readRemoteFile(String remoteFilename) {

        // Sets a permit-all StrictMode policy on the calling thread so the blocking network read
        // below is not stopped when called from the main thread; on GINGERBREAD and earlier the
        // policy is left as is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Stays empty when the URL is malformed or the connection or read fails before any line
        // arrives.
        List<String> remoteFileRows = new ArrayList();

        try {
            InputStream inputStream = getRemoteFileInputStream(remoteFilename);
            remoteFileRows = readTextFile(inputStream);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return remoteFileRows;
    }

    private static InputStream getRemoteFileInputStream(String remoteFilename) throws IOException {
        URL url = new URL(remoteFilename);
        URLConnection connection = url.openConnection();
        // Connecting and each wait for data are bounded to 2000 ms.
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);

        return connection.getInputStream();
    }

    public static void writeFileOnInternalStorage(Context mcoContext, String sFileName, String sBody) {
        File dir = new File(mcoContext.getFilesDir(), "apptemp");
        if (!dir.exists()) {
            dir.mkdir();
        }

        File file = new File(dir, sFileName);
        // Append mode makes repeated calls add lines instead of overwriting; each body is written
        // with a newline after it, and the mkdir result above is not checked.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.append(sBody + "\n");
            writer.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<String> readFullFileOnInternalStorage(Context mcoContext, String fileName) {
        List<String> rowList = new ArrayList<String>();

        // The path is resolved directly under the files directory, not under "apptemp", so reading
        // a file written by writeFileOnInternalStorage needs "apptemp/" in fileName; a missing
        // file gives an empty list.
        try (BufferedReader in = new BufferedReader(new FileReader(new
                File(mcoContext.getFilesDir(), fileName)))) {

            String line;

            while ((line = in.readLine()) != null) {
                rowList.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowList;
    }

    public static List<String> readTextFileFromAssets(Context context,String fileName) {

        List<String> fileRows = new ArrayList();

        AssetManager am = context.getAssets();
        try {
            InputStream inputStream = am.open(fileName);
            fileRows = FileUtil.readTextFile(inputStream);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileRows;
    }

    private static List<String> readTextFile(InputStream inputStream) {

        List<String> fileRows = new ArrayList();
        // Closing the reader also closes the given stream, so callers pass the stream's ownership
        // here; an error mid-file keeps the lines already read.
        try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream))) {

            String row;
            while ((row = bufferReader.readLine()) != null) {
                fileRows.add(row);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileRows;
    }
}
