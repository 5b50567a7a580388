/*
 * Robolectric tests of the avatar picker, driven through ImagePicker.putUserImage with source 1
 * (album) or 0 (camera) and a crop flag. Before each test, the activity is started, a 40x30 PNG is
 * served at PHOTO, and a 320x320 PNG is kept for the cropper to "write". answer pops the next
 * activity started for result and returns RESULT_OK; crop plays the cropper and then answers. Each
 * check reads the images and call strings the game recorded in Game.calls and Game.images. An
 * uncropped result is expected to be 40 wide and a cropped one 320 wide.
 */
package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import standin.Game;

public class AvatarTest extends GameTestBase {
    private static final Uri PHOTO = Uri.parse("content://media/external/images/media/42");
    /**
     * A 40x30 image, so a width of 40 shows the photo reached the game uncropped.
     */
    private byte[] png;
    private byte[] cropped;

    @Before
    public void startWithAPhoto() {
        start(null);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        // Resetting the stream makes cropped hold only the second image's bytes.
        out.reset();
        Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        cropped = out.toByteArray();
        // the media store serving the photo
        shadowOf(game.getContentResolver()).registerInputStreamSupplier(PHOTO, () -> new ByteArrayInputStream(png));
    }

    /** The app the picker started answers with RESULT_OK and the given data. */
    private Intent answer(Intent data) {
        // getNext removes the intent, so the next call sees the activity started after it.
        Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(started, Activity.RESULT_OK, data);
        return started;
    }

    /** The cropper writes its 320x320 image to its own output, leaving the photo it was given. */
    private Intent crop() throws Exception {
        // Peeks instead of popping, so that answer below can still pop the same cropper intent.
        Intent cropper = shadowOf(game).peekNextStartedActivityForResult().intent;
        Uri output = cropper.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test expects the cropper to write to its own URI, not over the photo it was given.
        assertNotEquals(cropper.getData(), output);
        try (OutputStream out = game.getContentResolver().openOutputStream(output)) {
            out.write(cropped);
        }
        // The result carries no data, so the picker is expected to read the crop back from the
        // output URI.
        return answer(null);
    }

    /**
     * n counts both lists together: the nth call must be setUserImageResult with status 1 and the
     * nth image's length. The image must start with the JPEG marker FF D8, and its decoded width
     * must equal the given width.
     */
    private void assertTheGameGotAJpeg(int n, int width) {
        assertEquals(n, Game.images.size());
        byte[] jpeg = Game.images.get(n - 1);
        assertEquals("setUserImageResult[1, " + jpeg.length + " bytes]", Game.calls.get(n - 1));
        assertTrue((jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        assertEquals(width, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void albumPhotoWithAndWithoutCrop() throws Exception {
        // Without this grant nothing starts, as withoutPermissionNothingStarts shows.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImagePicker.getInstance().putUserImage(1, false);
        assertEquals(Intent.ACTION_PICK, answer(new Intent().setData(PHOTO)).getAction());
        assertTheGameGotAJpeg(1, 40);

        // The second pick requests a crop, so the picker first starts the cropper, which must ask
        // for a 320x320 output; the game's second image is 320 wide.
        ImagePicker.getInstance().putUserImage(1, true);
        answer(new Intent().setData(PHOTO));
        Intent crop = crop();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(320, crop.getIntExtra("outputX", 0));
        assertEquals(320, crop.getIntExtra("outputY", 0));
        assertTheGameGotAJpeg(2, 320);

        ImagePicker.getInstance().putUserImage(1, true);
        // Cancelling is the third call, index 2, and it reports status 0 with no image.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("setUserImageResult[0, null]", Game.calls.get(2));
    }

    @Test
    public void aPickThatCannotBeReadEndsTheWait() {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImagePicker.getInstance().putUserImage(1, false);
        answer(new Intent().setData(PHOTO));
        ImagePicker.getInstance().putUserImage(1, false);
        // No stream is registered for this URI, so it cannot be read; the game is expected to get
        // status 0 as its second call.
        answer(new Intent().setData(Uri.parse("content://org.dalrotix.TpsForMobile.fileprovider/gone.png")));
        assertEquals("setUserImageResult[0, null]", Game.calls.get(1));
    }

    @Test
    public void withoutPermissionNothingStarts() {
        // Neither source has its permission granted, so no activity starts and the game receives
        // nothing.
        ImagePicker.getInstance().putUserImage(1, false);
        ImagePicker.getInstance().putUserImage(0, false);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertEquals(Collections.emptyList(), Game.calls);
    }

    @Test
    public void cameraPhotoWithAndWithoutCrop() throws Exception {
        // The camera source needs CAMERA granted and mounted external storage.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The picker adds the photo to the media store by its path, as Android before 10 allows;
        // Robolectric's media store is that of Android 10 and later, so the test plays the older one.
        ShadowContentResolver.registerProviderInternal("media", null);
        for (boolean crop : new boolean[] {false, true}) {
            ImagePicker.getInstance().putUserImage(0, crop);
            Intent camera = shadowOf(game).peekNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // 48 is the length of the file provider's content prefix, so the output must be served
            // by that provider.
            assertEquals("content://org.dalrotix.TpsForMobile.fileprovider", output.toString().substring(0, 48));
            assertTrue(output.getPath().contains("/Pictures/OriPicture/"));
            // Plays the camera by writing the 40x30 PNG to the output it was given.
            try (OutputStream photo = game.getContentResolver().openOutputStream(output)) {
                photo.write(png);
            }
            answer(null);
            if (crop) {
                crop();
            }
            // Game.calls is not cleared between the two passes, so the uncropped pass checks the
            // first call (width 40) and the cropped pass checks the second (width 320).
            assertTheGameGotAJpeg(crop ? 2 : 1, crop ? 320 : 40);
        }
    }
}
