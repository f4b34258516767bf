// Stand-in for QRGen's Android module (not served here; its core, net.glxn.qrgen:core:2.0, is the base): the members this project calls, really encoding with zxing.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;
import net.glxn.qrgen.core.image.ImageType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A QR code of a text, drawn by zxing's {@link MultiFormatWriter} into an Android {@link Bitmap};
 * e.g. {@code QRCode.from("ABC123").withSize(400, 400).bitmap()}.
 */
public final class QRCode extends AbstractQRCode {

    private static final int DEFAULT_SIZE = 125;

    private final String mText;
    private int mOnColor = Color.BLACK;
    private int mOffColor = Color.WHITE;

    private QRCode(String text) {
        mText = text;
        width = DEFAULT_SIZE;
        height = DEFAULT_SIZE;
        imageType = ImageType.PNG;
        setQrWriter(new MultiFormatWriter());
    }

    /** A QR code of {@code text}, 125x125 pixels until {@link #withSize} says otherwise. */
    public static QRCode from(String text) {
        return new QRCode(text);
    }

    @Override
    public QRCode withSize(int width, int height) {
        super.withSize(width, height);
        return this;
    }

    /** Colours of the dark and light modules, as ARGB ints. */
    public QRCode withColor(int onColor, int offColor) {
        mOnColor = onColor;
        mOffColor = offColor;
        return this;
    }

    /**
     * The code as a bitmap of the requested size (zxing may grow it to fit the code).
     *
     * @throws QRGenerationException when zxing cannot encode the text
     */
    public Bitmap bitmap() {
        BitMatrix matrix;
        try {
            matrix = createMatrix(mText);
        } catch (WriterException e) {
            throw new QRGenerationException("Failed to create QR code for '" + mText + "'", e);
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = matrix.get(x, y) ? mOnColor : mOffColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    @Override
    public File file() {
        try {
            File file = createTempFile();
            writeToFile(file);
            return file;
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image file", e);
        }
    }

    @Override
    public File file(String name) {
        try {
            File file = createTempFile(name);
            writeToFile(file);
            return file;
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image file", e);
        }
    }

    /** Writes the bitmap as PNG, or as JPEG when {@link #to} asked for JPG. */
    @Override
    protected void writeToStream(OutputStream stream) throws IOException, WriterException {
        Bitmap.CompressFormat format = imageType == ImageType.JPG ? Bitmap.CompressFormat.JPEG
                : Bitmap.CompressFormat.PNG;
        if (!bitmap().compress(format, 100, stream)) {
            throw new IOException("Bitmap could not be compressed as " + format);
        }
    }

    private void writeToFile(File file) throws IOException {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            writeTo(stream);
        }
    }
}
