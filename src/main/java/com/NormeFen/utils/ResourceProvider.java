package com.NormeFen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.NormeFen.userdata.StaticContaints;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class ResourceProvider {

    /**
     * Static, so shared by all instances; each constructor overwrites them, and paths and context
     * follow the newest provider.
     */
    private static Context mContext;
    private static String packageName;
    /**
     * A hidden folder, because of the leading dot, under Android/data/<package>, named by app id
     * and version joined together.
     */
    private static String ROOT_FOLDER;
    private static String AMENITIES;
    private String imagePath = "problem";

    public ResourceProvider(Context context) {
        mContext = context;
        getPackageName(mContext);
        ROOT_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "Android/data/"
                + packageName + File.separator + "."
                + BlynkGlobal.HOTEL_APP_ID + BlynkGlobal.HOTEL_APP_VERSION;

        AMENITIES
                = Environment.getExternalStorageDirectory() + File.separator + "Android/data/"
                + packageName + File.separator + "."
                + BlynkGlobal.HOTEL_APP_ID + BlynkGlobal.HOTEL_APP_VERSION + "/amenities/";

        Log.d("path109", ROOT_FOLDER);

        Logger.i("hotel id and version" + BlynkGlobal.HOTEL_APP_ID + BlynkGlobal.HOTEL_APP_VERSION);
        // file has to be assigned before thread.start, because run calls file.mkdirs.
        file = new File(ROOT_FOLDER);
        // Published at once, so pages can get this URL before unpacking has finished.
        StaticContaints.getInstance().setFilePath("file:///" + ROOT_FOLDER);
        if (file.exists()) {
            Logger.i("thread for resources file  exists");
        } else {
            Logger.i("thread for resources file not exists");
            // Unpacking runs on its own thread, so the constructor returns before the files exist.
            thread.start();
        }

    }

    private void getPackageName(Context context) {
        packageName = mContext.getPackageName();
    }

    private File file;
    /**
     * Field initialisers run before the constructor body, so thread and handler already exist when
     * the constructor starts the thread.
     */
    private Thread thread = new Thread() {
        @Override
        public void run() {
            sendMessage("-----------------------------------------------");
            int Read;
            Logger.i("Thread entered");
            if (!file.mkdirs()) {
                return; // the folder is there: another provider's thread unpacks the bundle
            }
            // The asset name is app id plus version plus ".zip"; try-with-resources closes the
            // stream even when an entry fails.
            try (ZipInputStream mZipStream = new ZipInputStream(mContext.getAssets().open(BlynkGlobal.HOTEL_APP_ID + BlynkGlobal.HOTEL_APP_VERSION + ".zip"))) {
                ZipEntry mZipEntry = mZipStream.getNextEntry();
                while (mZipEntry != null) {
                    sendMessage("Extracting: " + mZipEntry.getName() + "...");
                    String fileName = ROOT_FOLDER + File.separator + mZipEntry.getName();
                    File checkFile = new File(fileName);
                    // Existing files are never overwritten, so a rerun only fills in missing
                    // entries.
                    if (!checkFile.exists()) {
                        if (mZipEntry.isDirectory() != true) {
                            try (FileOutputStream mFout = new FileOutputStream(fileName);
                                    BufferedOutputStream mBout = new BufferedOutputStream(mFout, 2048)) {
                                byte[] buffer = new byte[2048];
                                // read returns -1 at the end of the current entry, not of the
                                // whole archive, so each file gets only its own bytes.
                                while ((Read = mZipStream.read(buffer, 0, 2048)) != -1) {
                                    mBout.write(buffer, 0, Read);
                                }
                            }
                        } else {
                            checkFile.mkdirs();
                        }
                    }
                    sendMessage("DONE");
                    mZipStream.closeEntry();
                    mZipEntry = mZipStream.getNextEntry();
                }
                sendMessage("-----------------------------------------------");
            } catch (IOException e) {
                sendMessage("Exception occured: " + e.getMessage());
                e.printStackTrace();
            }
        }
    };

    /**
     * The no-argument Handler binds to the constructing thread's Looper; handleMessage only runs
     * the default, so progress messages are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    private void sendMessage(String message) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("data", message);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    public Bitmap downloadImage(String bitMapUrl) {
        // A new client for each call, closed in finally on every path, including the early return
        // for a non-200 status.
        AndroidHttpClient httpclient = AndroidHttpClient.newInstance("Android");
        Bitmap loadedBitmap = null;
        HttpGet getRequest = new HttpGet(bitMapUrl);
        try {
            HttpResponse response = httpclient.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
// convert inputstream to bitmap
                    loadedBitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
// Could provide a more explicit error message for IOException or IllegalStateException
            getRequest.abort();
            return null;
        } finally {
            if (httpclient != null) {
                httpclient.close();
            }
        }
        return loadedBitmap;
    }

    /**
     * Looks only under the root by fileName; returns null when the file is absent or decodeFile
     * cannot decode it.
     */
    public synchronized Bitmap checkImageInSdCard(String bitMapUrl, String fileName, Context context) {
        String filePath = ROOT_FOLDER + File.separator + fileName;
        File imageFile = new File(filePath);

        if (imageFile.exists()) {
            return BitmapFactory.decodeFile(filePath);
        } else {
            return null;
        }

    }

    /**
     * Returns the absolute path written, or an empty string when the target resolves outside the
     * root or I/O fails.
     */
    public String storeImageInSDcard(Bitmap finalBitmap, String bitMapUrl, Context context) {

        String image_path = "";
        if (bitMapUrl.contains("/amenities/")) {
            // Amenity paths lose their prefix: "/amenities/spa.png" becomes "spa.png", splits into
            // one part and is saved under AMENITIES.
            bitMapUrl = bitMapUrl.replaceAll("/amenities/", "");
        }
        String[] filePath = bitMapUrl.split("/");
        File fileToSave = null;
        try {
            // With a leading slash the first part is empty, so "/menu/a.png" splits to ["",
            // "menu", "a.png"] and is saved as ROOT_FOLDER/menu/a.png.
            if (filePath.length > 1) {
                String path = ROOT_FOLDER + "/" + filePath[1];
                fileToSave = new File(path, filePath[2]);
            } else {
                fileToSave = new File(AMENITIES, filePath[0]);
            }
            if (!isInsideRootFolder(fileToSave)) {
                return image_path;
            }
            // Parent folders are created first because the subfolder may not exist in the unpacked
            // bundle.
            fileToSave.getParentFile().mkdirs();
            try (FileOutputStream fout = new FileOutputStream(fileToSave)) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect; the bitmap is encoded
                // in memory, then written in one call.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bitmapdata = bos.toByteArray();
                fout.write(bitmapdata);
            }
            image_path = fileToSave.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image_path;

    }

    private static boolean isInsideRootFolder(File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so "/../x/a.png" maps outside the root
        // and is refused.
        String base = new File(ROOT_FOLDER).getCanonicalPath();
        String path = target.getCanonicalPath();
        // Appending the separator keeps a sibling folder whose name only starts with the root's
        // name from matching, and excludes the root itself.
        return path.startsWith(base + File.separator);
    }

}
