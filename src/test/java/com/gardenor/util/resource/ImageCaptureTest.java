package com.gardenor.util.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Size;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.startup.InitializationProvider;

import com.gardenor.util.resource.internal.ImageCaptureForwardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * The README's image capture: a screen takes a photo through {@link CaptureImageContract}, the
 * test plays the camera, and the workers hand back the photo scaled to the asked size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {ImageCaptureTest.BitmapFactoryWithMimeType.class, ImageCaptureTest.ImageDecoderOfFiles.class})
public class ImageCaptureTest {

    // The camera's photo is 2000x1000 and the max size is 1024, so it must come back as 1024x512:
    // the longer side is brought to 1024 and the 2:1 ratio kept.
    @Test
    public void aPhotoTakenComesBackScaledToTheMaxSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device names the application's process after the package, and WorkManager runs work
        // only in that process; Robolectric leaves the name null.
        app.getApplicationInfo().processName = app.getPackageName();
        // Robolectric starts no manifest provider; the app's startup provider starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class);

        // Every observed state is kept in order; only the last one is checked, once it is
        // terminal.
        List<ImageProcessingState> states = new ArrayList<>();
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class);
        ComponentActivity screen = controller.get();
        // Registered before controller.setup(): androidx throws if a lifecycle owner registers
        // once it is STARTED.
        ActivityResultLauncher<ImageCaptureInput> takePhoto = screen.registerForActivityResult(
                new CaptureImageContract(),
                result -> result.toLiveData(screen).observe(screen, states::add));
        controller.setup();
        ImageIntentInfo camera = ImageUtil.getCameraIntent(screen);
        takePhoto.launch(new ImageCaptureInput(camera, 1024));

        // The launch starts the forwarding activity, not the camera; Robolectric only records it,
        // so the test builds it from that intent.
        Intent forwarding = shadowOf(app).getNextStartedActivity();
        ImageCaptureForwardingActivity forwarder =
                Robolectric.buildActivity(ImageCaptureForwardingActivity.class, forwarding).setup().get();
        // Runs the queued main-looper work before the camera intent is read.
        idle();
        Intent cameraStart = shadowOf(forwarder).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraStart.getAction());
        // The camera writes its photo where it was told and answers OK.
        ImageIO.write(new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_RGB), "png", camera.getFile());
        // Plays the camera answering OK to the forwarder's request.
        shadowOf(forwarder).receiveResult(cameraStart, Activity.RESULT_OK, new Intent());
        waitFor(forwarder::isFinishing);
        // The forwarder's result is handed back to the screen by hand, as the answer to the
        // forwarding intent.
        shadowOf(screen).receiveResult(
                forwarding, shadowOf(forwarder).getResultCode(), shadowOf(forwarder).getResultIntent());

        // The processing runs on WorkManager's threads, so the test polls until a terminal state
        // has been observed.
        waitFor(() -> !states.isEmpty() && states.get(states.size() - 1).isTerminal());
        ImageProcessingState last = states.get(states.size() - 1);
        assertTrue(String.valueOf(last), last instanceof ImageProcessingState.Result);
        List<File> files = ((ImageProcessingState.Result) last).getFiles();
        assertEquals(1, files.size());
        BufferedImage photo = ImageIO.read(files.get(0));
        assertEquals(1024, photo.getWidth());
        assertEquals(512, photo.getHeight());
    }

    // Polls every 10 ms, moving the main looper 100 ms each round, and fails after 20 s of
    // wall-clock time.
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Robolectric's LEGACY graphics reads an image file's size but leaves outMimeType null, which
     * a device's decoder fills and the image processor reads: this adds it from the file's format.
     */
    @Implements(BitmapFactory.class)
    public static class BitmapFactoryWithMimeType extends ShadowBitmapFactory {

        @Implementation
        protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
            Bitmap bitmap = ShadowBitmapFactory.decodeFile(pathName, options);
            try (ImageInputStream in = ImageIO.createImageInputStream(new File(pathName))) {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                // With null options or a format ImageIO cannot read, outMimeType stays null.
                if (options != null && readers.hasNext()) {
                    // For example a PNG file gives "image/png".
                    options.outMimeType = "image/" + readers.next().getFormatName().toLowerCase();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bitmap;
        }
    }

    /**
     * Robolectric's LEGACY ImageDecoder, which the processor uses from Android P on, opens no file
     * on this SDK (it shadows the file descriptor decoder up to SDK 30 only, and the platform's
     * returns null) and cannot sample (its nGetSampledSize throws UnsupportedOperationException):
     * this decodes the file's bytes and divides the size as the platform does.
     */
    @Implements(ImageDecoder.class)
    public static class ImageDecoderOfFiles extends ShadowImageDecoder {

        @RealObject
        private ImageDecoder decoder;

        /**
         * Only from SDK 31, where the shadow's own descriptor decoder stops.
         */
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source source) throws IOException {
            // Left open: the descriptor belongs to the stream the platform opened on the file.
            byte[] bytes = new FileInputStream(fd).readAllBytes();
            // The bytes go to the shadow's byte-array decoder, which reads the size.
            return ImageDecoder_nCreateByteArray(bytes, 0, bytes.length, source);
        }

        @Implementation
        protected Size getSampledSize(int sampleSize) {
            // The real decoder's size fields; the division truncates, so 2000 / 2 gives 1000 and
            // 1001 / 2 gives 500.
            int width = ReflectionHelpers.getField(decoder, "mWidth");
            int height = ReflectionHelpers.getField(decoder, "mHeight");
            return new Size(width / sampleSize, height / sampleSize);
        }
    }
}
