/*
 * Gets one image from the camera or the gallery for the game, can crop it to a 320 by 320 square,
 * and hands the result to TqCocosHelper.setUserImageResult. Success sends status 1 with JPEG
 * bytes, and failure or cancel sends status 0 with null. init must bind the activity first.
 * putUserImage then starts the camera or picker, and the host activity must pass every result to
 * ActivityResult. ActivityResult either decodes the image at once or starts a crop activity and
 * reads its output file when that returns. The request state lives in fields of the one shared
 * instance, so a second request started before the first returns overwrites it.
 */
package org.dalrotix.TqBallGame;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ImagePicker
{
    /**
     * These request codes tie each activity started here to its branch in ActivityResult.
     */
    static final public  int CAMERA_RESULT  = 1001;   //照相
    static final public  int ALBUM_RESULT   = 1002;   //相册
    static final public  int UPLOAD_RESULT  = 1003;   //剪切结果

    /**
     * Lazily created on first getInstance call, with no locking, so it is meant to be reached from
     * a single thread.
     */
    private static ImagePicker instance = null;
    public static ImagePicker getInstance()
    {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * Set by each putUserImage call and read in ActivityResult to choose between cropping and
     * direct decoding.
     */
    private              boolean                  mIsCrop                = true;               //是否剪切
    /**
     * Holds the most recently decoded image, and upLoadImage sends whatever is here.
     */
    private              Bitmap                   bitmap                 = null;               //位图
    private              Uri                      cropImgUri             = null;               //图片url
    private              Cocos2dxActivity         mActivity              = null;               //Activity
    /**
     * True only after this request handed the camera an output file; camera results are ignored
     * while it is false.
     */
    private              boolean                  bTookPhoto             = false;              //是否拍照
    /**
     * Set as a side effect of getUriForFile; used as the camera's output target and as the
     * fallback source after a crop.
     */
    private              Uri                      imageUri               = null;               //url
    private              File                     file                   = null;               //拍照文件

    /**
     * Must run before any other call, since every Android call here goes through mActivity, which
     * starts null.
     */
    public void init(Cocos2dxActivity activity) {
        mActivity = activity;
    }

    /**
     * 得到头像数据
     */
    public void putUserImage(int iType, boolean isCrop) {
        // iType 0 takes a photo and needs CAMERA; any other value opens the gallery. If the
        // permission check fails, the method returns without reporting anything to the game.
        if (!bGranted(iType)) {
            return;
        }
        this.mIsCrop = isCrop;
        // Cleared first so a camera result counts only when this request really launched the
        // camera.
        bTookPhoto = false;
        if (0 == iType) { // 照相
            try {
                Intent cameraIntent =
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    file = createOriImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (file != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From N on, the output is a FileProvider content Uri, so the camera app
                        // is given a read grant on it.
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // The return value is unused, because getUriForFile also stores the Uri in
                    // imageUri, which the next line reads.
                    getUriForFile(file);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    bTookPhoto = true;
                    mActivity.startActivityForResult(cameraIntent, CAMERA_RESULT);
                } else {
                    TqCocosHelper.setUserImageResult(0, null);
                }
            } catch(Exception e) {
                UtilTool.Log(mActivity,"Carmer exception",e.toString());
                TqCocosHelper.setUserImageResult(0, null);
            }
        } else { //其它(相册)
            // Asks for one image from the media store; the chosen Uri comes back in the
            // ALBUM_RESULT branch.
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            mActivity.startActivityForResult(i, ALBUM_RESULT);
        }
    }

    /**
     * 得到文件的Uri
     */
    private Uri getUriForFile(File file) {
        if (file == null) {
            throw new NullPointerException();
        }
        // The authority is the package name plus ".fileprovider", and FileProvider throws
        // IllegalArgumentException when no provider with that authority covers the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final String packageName = mActivity.getPackageName();
            imageUri = FileProvider.getUriForFile(mActivity, packageName + ".fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    /**
     * 收取结果
     */
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling any of the three requests reports status 0 with null; other request codes are
        // ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == ALBUM_RESULT || requestCode == CAMERA_RESULT || requestCode == UPLOAD_RESULT) {
                TqCocosHelper.setUserImageResult(0, null);
            }
            return;
        }
        if (requestCode == ALBUM_RESULT) { //相册
            if(mIsCrop) {
                Uri uri = data.getData();
                // On N and later, a Uri from this gallery is turned into a file path and then into
                // a MediaStore content Uri before it is given to the cropper.
                if (uri.toString().contains("com.miui.gallery.open") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = getImageContentUri(mActivity, new File(getRealFilePath(mActivity, uri)));
                }
                cropPic(uri);
            } else {
                // Without cropping, the picked image is decoded and sent at once.
                getBitmap(data.getData());
                upLoadImage();
            }
        } else if (requestCode == CAMERA_RESULT) { //照相
            if(!bTookPhoto) {
                return;
            }
            if(resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            Uri uri = null;
            // With external storage mounted, the Uri is built from the camera's own output file;
            // otherwise it comes from the intent data, which may be null.
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                uri = getUriForFile(file);
            } else {
                if (data != null) {
                    uri = data.getData();
                }
            }
            if (mIsCrop){
                // Cropping uses the MediaStore Uri for the photo file, found or inserted by
                // getImageContentUri, rather than uri.
                cropPic(getImageContentUri(mActivity, file));
            } else {
                getBitmap(uri);
                upLoadImage();
            }
        } else if (requestCode == UPLOAD_RESULT) { //剪切结果
            try {
                // cropImgUri is the small.png file the cropper writes to.
                InputStream in = mActivity.getContentResolver().openInputStream(cropImgUri);
                // decodeStream gives null if the cropper wrote nothing decodable; the image at
                // imageUri is then loaded instead.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap == null) {
                    bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), imageUri);
                }
                upLoadImage();
            } catch (Exception e) {
                e.printStackTrace();
                // A missing crop file or a failed read reports status 0.
                TqCocosHelper.setUserImageResult(0, null);
            }
        }
    }

    /**
     * 相机或存储权限检查
     */
    private boolean bGranted(int iType) {
        // Only checks the permission and never requests it, so a permission that has not been
        // granted makes putUserImage return silently.
        String sPermission = "";
        if (iType == 0) {
            sPermission = Manifest.permission.CAMERA;
        } else if (iType == 1) {
            sPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        int permissionState = ContextCompat.checkSelfPermission(mActivity, sPermission);
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private boolean haveSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 新建图片文件
     */
    private File createOriImageFile() throws IOException {
        // The name is precise to the second; createTempFile inserts random characters before
        // ".png", so two photos in the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // getExternalFilesDir returns null when storage is unavailable; the resulting
        // NullPointerException reaches putUserImage's outer catch and reports status 0.
        final File picturesStorageDir = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()  + "/OriPicture");
        if(!picturesStorageDir.exists()) {
            picturesStorageDir.mkdirs();
        }
        File picture = File.createTempFile(imageFileName, ".png", picturesStorageDir);

        return picture;
    }

    /**
     * 上传头像
     */
    private void upLoadImage() {
        // An image that could not be read reports status 0 with no data, as a cancel does.
        if (bitmap == null) {
            TqCocosHelper.setUserImageResult(0, null);
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 re-encodes to JPEG whatever format the source was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Status 1 carries the JPEG bytes to the game.
        TqCocosHelper.setUserImageResult(1, baos.toByteArray());
    }

    /**
     * 得到位图
     */
    private void getBitmap(Uri uri) {
        if(uri == null) {
            return;
        }
        ContentResolver resolver = mActivity.getContentResolver();
        try {
            // The previous image is recycled to free its memory, and bitmap is null until decoding
            // succeeds, so a failed open leaves it null and upLoadImage reports status 0.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            InputStream in = resolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media._ID
                }, MediaStore.Images.Media.DATA + "=? ",
                new String[] {
                        filePath
                }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 剪切图片
     */
    private void cropPic(Uri photoUri) {
        // A null source starts no crop and reports nothing to the game.
        if (photoUri == null) {
            return;
        }
        // Before N the crop output goes to a shared file; from N on to the app's own file, shared
        // through FileProvider, so the source image is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropImgUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider",
                    new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "small.png"));
        } else {
            cropImgUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.png");
        }
        // Asks for a 1:1 crop scaled to 320 by 320 pixels. The crop is written to cropImgUri
        // rather than returned in the intent, and the UPLOAD_RESULT branch reads it from there.
        Intent i = new Intent("com.android.camera.action.CROP");
        i.setDataAndType(photoUri,"image/*");
        i.putExtra("crop", "true");
        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);
        i.putExtra("outputX", 320);
        i.putExtra("outputY", 320);
        i.putExtra("scale", true);
        i.putExtra("return-data", false);
        i.putExtra(MediaStore.EXTRA_OUTPUT, cropImgUri);
        i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        i.putExtra("noFaceDetection", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The grants reach the output Uri only through the clip data.
            i.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropImgUri));
        }
        mActivity.startActivityForResult(i, UPLOAD_RESULT);
    }
}
