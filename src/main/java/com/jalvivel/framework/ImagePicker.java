/*
 * One shared ImagePicker holds the state of the call in progress: each open replaces the activity,
 * options, mode and ResultCollector, and the static callbacks act on that state. Control runs from
 * open through the permission check to startPicking, then the host forwards the result to
 * handleActivityResult. Crop mode makes a second round trip through startCrop before copyToCache
 * writes the file and the collector answers. A permission or activity result that comes before any
 * open is ignored, because collector is still null.
 */
package com.jalvivel.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalvivel.multiple_images_selector.ImagesSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import bjm.fastjson.JSONArray;
import bjm.fastjson.JSONObject;

/**
 * Lets the user pick pictures from the gallery: one, one then cropped, or several (through
 * ImagesSelectorActivity). It asks for the storage permission first (Util's dialogs), copies each
 * picture into the app's cache (options "quality" 0-100 and "maxEdge" px) and resolves
 * {"path"} or {"paths": [...]}. Problems reject with {"code", "message"}, see ResultCollector.
 * The host activity must hand its onActivityResult and onRequestPermissionsResult to the statics.
 */
public class ImagePicker {
    /**
     * Compared in handleActivityResult; the host has to forward results with these codes unchanged
     * through onActivityResult.
     */
    public static final int REQUEST_PICK = 10080, REQUEST_CROP = 10081, REQUEST_MULTI_PICKER = 10082;
    /**
     * onRequestPermissionsResult answers only REQUEST_PERMISSION, and handleActivityResult reads
     * REQUEST_SETTING as the return from the settings page.
     */
    static final int REQUEST_PERMISSION = 666, REQUEST_SETTING = 696;
    private static final int MODE_SINGLE = 0, MODE_CROP = 1, MODE_MULTI = 2;

    private static final ImagePicker instance = new ImagePicker();
    /**
     * The prefix LanguageUtils puts before each key; setLanguage ignores null and empty values.
     */
    private static String language = "cn";

    private Activity activity;
    /**
     * Never null after open, so the containsKey checks in startPicking and copyToCache need no
     * null test.
     */
    private JSONObject options = new JSONObject();
    private ResultCollector collector;
    private int mode;
    /**
     * Set by startCrop and read when the REQUEST_CROP result comes back.
     */
    private File cropFile;

    public static ImagePicker getInstance() {
        return instance;
    }

    public static void setLanguage(String language) {
        if (language != null && !language.isEmpty()) ImagePicker.language = language;
    }

    public static String getLanguage() {
        return language;
    }

    public void openPicker(Activity activity, JSONObject options, Promise promise) {
        open(activity, options, promise, MODE_SINGLE);
    }

    public void openPickerWithCrop(Activity activity, JSONObject options, Promise promise) {
        open(activity, options, promise, MODE_CROP);
    }

    /** options "maxCount": how many pictures at most (9 when absent). */
    public void openMultiPicker(Activity activity, JSONObject options, Promise promise) {
        open(activity, options, promise, MODE_MULTI);
    }

    private void open(Activity activity, JSONObject options, Promise promise, int mode) {
        this.activity = activity;
        this.options = options == null ? new JSONObject() : options;
        this.collector = new ResultCollector(promise);
        this.mode = mode;
        // With the permission, picking starts at once; NO_READ_WITHOUR_TIPS shows the description
        // dialog; any other state shows the settings dialog, which is handed the collector.
        int state = Util.hasReadPermission(activity);
        if (state == Util.HAS_READ) {
            startPicking();
        } else if (state == Util.NO_READ_WITHOUR_TIPS) {
            Util.showDescTipsDialog(activity);
        } else {
            Util.showGoSettingDialog(activity, collector);
        }
    }

    private void startPicking() {
        try {
            if (mode == MODE_MULTI) {
                Intent intent = new Intent(activity, ImagesSelectorActivity.class);
                // 9 when absent, the same default ImagesSelectorActivity uses.
                intent.putExtra(ImagesSelectorActivity.EXTRA_MAX_COUNT, options.containsKey("maxCount") ? options.getIntValue("maxCount") : 9);
                activity.startActivityForResult(intent, REQUEST_MULTI_PICKER);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent, REQUEST_PICK);
            }
        } catch (ActivityNotFoundException e) {
            // No app handles the intent, so the call is rejected with 1003.
            collector.notifyProblem("1003", e);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        instance.handleActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, and a result before any open, are ignored.
        if (requestCode != REQUEST_PERMISSION || instance.collector == null) return;
        // An empty grantResults, as when the request is interrupted, counts as a refusal and
        // rejects with 1002.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            instance.startPicking();
        } else {
            instance.collector.notifyProblem("1002", new Exception("Please grant permission"));
        }
    }

    private void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (collector == null) return;
        // Checked before resultCode, so the outcome depends only on the permission state now, not
        // on how the settings page returned.
        if (requestCode == REQUEST_SETTING) {
            // Back from the app's settings page: pick if the permission was granted there.
            if (Util.hasReadPermission(activity) == Util.HAS_READ) startPicking();
            else collector.notifyProblem("1002", new Exception("Please grant permission"));
            return;
        }
        // Results for other request codes leave the collector untouched, so the host may forward
        // every result here.
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CROP && requestCode != REQUEST_MULTI_PICKER) return;
        // Any non-OK result, a cancelled crop included, rejects with 1001; ResultCollector drops
        // any later answer for this call.
        if (resultCode != Activity.RESULT_OK) {
            collector.notifyProblem("1001", new Exception("user cancel"));
            return;
        }
        try {
            JSONObject result = new JSONObject();
            if (requestCode == REQUEST_MULTI_PICKER) {
                // A missing intent or extra gives an empty paths array, not a problem. Each path
                // becomes a file Uri, so copyToCache reads it through the content resolver like a
                // gallery Uri.
                ArrayList<String> selected = data == null ? null : data.getStringArrayListExtra(ImagesSelectorActivity.EXTRA_RESULTS);
                JSONArray paths = new JSONArray();
                if (selected != null) {
                    for (String path : selected) paths.add(copyToCache(activity, Uri.fromFile(new File(path))));
                }
                result.put("paths", paths);
            } else if (requestCode == REQUEST_CROP) {
                // Copies the file the crop app wrote to the location startCrop chose.
                result.put("path", copyToCache(activity, Uri.fromFile(cropFile)));
            } else if (mode == MODE_CROP && startCrop(activity, data.getData())) {
                return;
            } else {
                result.put("path", copyToCache(activity, data.getData()));
            }
            collector.notifySuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            collector.notifyProblem("1003", e);
        }
    }

    /** False when no app on the device crops; the picture then goes back uncropped. */
    private boolean startCrop(Activity activity, Uri uri) {
        // The timestamp gives each crop its own output file in the saved-image folder.
        cropFile = new File(Util.getSavedImagePath(activity), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 1:1 asks the crop app for a square selection.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The crop app writes its result to cropFile, which the REQUEST_CROP branch then copies.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Checked before starting, so a device with no crop app falls back instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) return false;
        activity.startActivityForResult(intent, REQUEST_CROP);
        return true;
    }

    /**
     * Writes the picture to the cache as JPEG, scaled down to maxEdge, at the given quality; a file
     * that does not decode as a picture is copied as it is.
     */
    private String copyToCache(Activity activity, Uri uri) throws Exception {
        // nanoTime gives each copy made in one multi pick its own name.
        File out = new File(Util.getSavedImagePath(activity), "image_" + System.nanoTime() + ".jpg");
        Bitmap bitmap;
        // This stream is used up by decoding, so the raw copy below opens a fresh one.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        try (OutputStream os = new FileOutputStream(out)) {
            if (bitmap == null) {
                try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                }
            } else {
                int maxEdge = options.containsKey("maxEdge") ? options.getIntValue("maxEdge") : 0;
                int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
                // Only the longer edge is checked: 4000x3000 with maxEdge 1000 gives scale 0.25
                // and 1000x750. maxEdge 0, absent or negative leaves the size as it is.
                if (maxEdge > 0 && edge > maxEdge) {
                    float scale = maxEdge / (float) edge;
                    // The floor of 1 keeps a very thin picture visible: 10000x2 with maxEdge 1000
                    // gives 0.1 × 2 = 0.2, which rounds to 0 and is raised to 1.
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                }
                // 100 when absent; the output is JPEG whatever the source format, matching the
                // .jpg name.
                int quality = options.containsKey("quality") ? options.getIntValue("quality") : 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
        }
        return out.getAbsolutePath();
    }
}
