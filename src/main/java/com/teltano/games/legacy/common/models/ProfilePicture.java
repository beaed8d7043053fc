/*
 * Manages the current person's profile picture: it crops a bitmap to a square, writes it as a JPEG
 * in the app's files directory, records where it lives and can upload it as a multipart request.
 * The stored path is kept in default shared preferences under "picturePath", which
 * getPictureFromLocal reads back when no bitmap is held in memory. savePictureLocally sets the
 * file name that sendPictureToServer uses, so a picture is normally saved before it is sent.
 */
package com.teltano.games.legacy.common.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import com.teltano.family.utils.HTTPClient;
import com.teltano.stimart.common.models.Person;
import com.brimevel.platform.AppManager;
import com.brimevel.platform.server.ConnectionConstants;
import com.brimevel.tools.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ProfilePicture {

    /**
     * Side in pixels of the square produced by resizeProfilePicture.
     */
    private static int minDimen = 300;

    private  Bitmap picture;
    private String pictureName;
    private String picturePath;
    private Context context;

    public ProfilePicture(Context context) {
        this.context = context;
    }

    /**
     * Writes the picture as full-quality JPEG, then asks the media scanner to index it; the stored
     * path only changes once the scan completes.
     */
    public void savePictureLocally () {

        if (picture == null) return;

        // Resizing first replaces picture with the cropped bitmap, so both the saved file and any
        // later upload use the square version.
        resizeProfilePicture();

        String root = context.getFilesDir().getPath();
        File myDir = new File(root + "/profilePictures/");
        // mkdir creates only the last directory, which is enough because the files directory
        // already exists; its result is ignored when the folder is already there.
        myDir.mkdir();
        Log.d("saveDir", "path = " + root + "/profilePictures/");
        // The name depends on Person.currentPerson, which must be set, so each person overwrites
        // the same file on every save.
        pictureName = "FamilyJoe_" + Person.currentPerson.getServerId() + ".jpeg";
        File destination = new File(myDir, pictureName);
        try {
            FileOutputStream out = new FileOutputStream(destination);
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // A write failure is only logged; the scan below still runs on the path.
            e.printStackTrace();
        }
        // Ask the media scanner to scan the file and add it to the media database
        MediaScannerConnection.scanFile(context, new String[]{destination.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        // Runs when the scan finishes, after savePictureLocally has returned, so
                        // getPicturePath may still give the old value right after a save.
                        setPicturePath(path);
                    }
                });
    }

    public Bitmap getPicture() {
        return picture;
    }

    public String getPictureName() {
        return pictureName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    /**
     * Keeps the path in memory and in preferences so it survives restarts and getPictureFromLocal
     * can reload the file.
     */
    private void setPicturePath(String path) {
        picturePath = path;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("picturePath", path).apply();
    }

    /**
     * Resolves a content URI to a file path through the media store; when none is found the stored
     * path is the text "Not found".
     */
    public void setPicturePath(Context context, Uri uri) {
        picturePath = getPath(context, uri);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("picturePath", picturePath).apply();
    }

    /**
     * Uploads the picture with the person id and device serial as form fields; returns the
     * server's response, or null if anything in the exchange throws.
     */
    public String sendPictureToServer() {
        String response = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            String url = ConnectionConstants.BASE_URL + "&service=addPersonPhoto";
            HTTPClient http = new HTTPClient(url);
            http.connectForMultipart();
            http.addFormPart("personId", String.valueOf(Person.currentPerson.getServerId()));
            http.addFormPart("serialNumber", AppManager.getAppManager(context).getSerialNumberOrAndroidId());
            // Uses pictureName as the uploaded file name, which stays null unless
            // savePictureLocally or setPictureName ran before.
            http.addFilePart("photo", pictureName, bos.toByteArray());
            http.finishMultipart();
            Log.d("SendPicture", "sendPictureToServer: " + url);
            Log.d("ResponsePicture", http.getResponse());
            response = http.getResponse();
        } catch (Throwable te) {
            te.printStackTrace();
        }
        return response;
    }

    /**
     * Scales the shorter side down to minDimen and crops the centre. For 900 wide by 600 high: the
     * new width is 900*300/600 = 450, the bitmap becomes 450x300, and the crop starts at x =
     * (450-300)/2 = 75 to give 300x300.
     */
    private void resizeProfilePicture() {

        int sizeH = picture.getHeight();
        int sizeW = picture.getWidth();
        Log.d("Bitmap Size before", "size h: " + picture.getHeight());
        Log.d("Bitmap Size before", "size w: " + picture.getWidth());

        // A square picture or one whose shorter side is already at most minDimen passes through
        // unchanged.
        if (sizeH < sizeW && sizeH > minDimen) {
            int newWidth = sizeW * minDimen / sizeH;
            picture = BitmapUtils.getResizedBitmap(picture, newWidth, minDimen);
            sizeW = picture.getWidth();
            Log.d("Bitmap Size resize", "size h: " + picture.getHeight());
            Log.d("Bitmap Size resize", "size w: " + picture.getWidth());
            // The height is already minDimen: the crop is centred horizontally.
            picture = Bitmap.createBitmap(picture, (sizeW - minDimen) / 2, 0, minDimen, minDimen);
        } else if (sizeW < sizeH && sizeW > minDimen) {
            int newHeight = sizeH * minDimen / sizeW;
            picture = BitmapUtils.getResizedBitmap(picture, minDimen, newHeight);
            sizeH = picture.getHeight();
            Log.d("Bitmap Size resize", "size h: " + picture.getHeight());
            Log.d("Bitmap Size resize", "size w: " + picture.getWidth());
            picture = Bitmap.createBitmap(picture, 0, (sizeH - minDimen ) / 2, minDimen, minDimen);
        }
        Log.d("Bitmap Size", "size h: " + picture.getHeight());
        Log.d("Bitmap Size", "size w: " + picture.getWidth());
    }

    /**
     * Prefers the bitmap already in memory; otherwise decodes the file at the stored path, which
     * yields null if the file is gone or cannot be decoded.
     */
    public Bitmap getPictureFromLocal() {
        if (picture != null) {
            return picture;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String routePath = preferences.getString("picturePath", null);

        if (routePath != null) {
            File imgFile = new File(routePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            return BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        }
        return null;
    }

    /**
     * Reads the DATA column of the first row for the URI; the cursor is closed whether or not a
     * row was found.
     */
    private String getPath(Context context, Uri uri) {
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (result == null) {
            result = "Not found";
        }
        return result;
    }


}
