/*
 * A single shared instance stores the target folder and request code of the last camera pick and
 * the last album pick. asCamera or asPicture starts the system activity. The caller then passes
 * every onActivityResult to onSelectResult, which uses the request code to decide which kind of
 * pick returned. The image is then written as a new JPEG or copied file in the stored folder. A
 * later asCamera or asPicture call overwrites the stored folder and code for that kind of pick.
 */
package com.belderex.view.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.belderex.view.app.MyApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 头像选择：拍照或从相册选一张，交给系统的相机和相册，结果保存到 dir 下
 */
public class SImagePickerManager {
    private static SImagePickerManager manager = new SImagePickerManager();
    /**
     * The -1 start value means no camera pick has started. Until asCamera sets it, only a result
     * with request code -1 matches this branch.
     */
    private int cameraRequestCode = -1;
    private int pictureRequestCode = -1;
    private String cameraDir;
    private String pictureDir;

    private SImagePickerManager() {
    }

    public static SImagePickerManager getManager() {
        return manager;
    }

    public void asCamera(Activity activity, String dir, int requestCode) {
        cameraDir = dir;
        cameraRequestCode = requestCode;
        // 不传 EXTRA_OUTPUT：相机在结果的 "data" 里带回图片，再由这里保存
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    public void asPicture(Activity activity, String dir, int requestCode) {
        pictureDir = dir;
        pictureRequestCode = requestCode;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 每个 onActivityResult 都可以调用；不是选图结果、取消或失败时返回 null
     */
    public ArrayList<String> onSelectResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        String path = null;
        // The camera is checked first, so if both kinds of pick use the same code, the camera
        // branch handles the result.
        if (requestCode == cameraRequestCode) {
            // With no output URI given, the camera returns its picture as a Bitmap extra named
            // "data".
            Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
            if (bitmap != null) {
                path = saveBitmap(bitmap, newImageFile(cameraDir));
            }
        } else if (requestCode == pictureRequestCode) {
            if (data != null && data.getData() != null) {
                // The picked content URI is copied byte for byte into a file owned by the app.
                path = copyToFile(data.getData(), newImageFile(pictureDir));
            }
        }
        if (path == null) {
            return null;
        }
        ArrayList<String> images = new ArrayList<String>();
        images.add(path);
        return images;
    }

    /**
     * Makes the folder if it is missing but ignores the result of mkdirs. If it cannot be created,
     * opening the file fails and the caller returns null.
     */
    private File newImageFile(String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        // The name uses the current milliseconds, so two images saved in the same millisecond get
        // the same name.
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private String saveBitmap(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90. The return value of compress is not checked, so the path is
            // returned even if compress reports failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.E(e.getMessage());
            return null;
        } finally {
            close(out);
        }
    }

    private String copyToFile(Uri uri, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = MyApplication.getI().getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.E(e.getMessage());
            return null;
        } finally {
            // Both streams are closed in finally whether or not the copy failed. close skips null
            // and only logs its own errors.
            close(in);
            close(out);
        }
    }

    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.E(e.getMessage());
            }
        }
    }
}
