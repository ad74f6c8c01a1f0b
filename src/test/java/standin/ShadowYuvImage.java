// Stand-in for the framework's native NV21-to-JPEG encoder behind android.graphics.YuvImage, which
// Robolectric's native graphics lack (there compressToJpeg writes nothing and returns false).
package standin;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage real;

    /**
     * Converts the NV21 pixels inside rect to ARGB (BT.601) and compresses them with Bitmap.
     */
    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] d = real.getYuvData();
        int w = real.getWidth();
        int size = w * real.getHeight();
        int[] px = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int c = ((d[y * w + x] & 255) - 16) * 298;
                int uv = size + (y / 2) * w + (x & ~1);
                int v = (d[uv] & 255) - 128;
                int u = (d[uv + 1] & 255) - 128;
                int r = clamp((c + 409 * v + 128) >> 8);
                int g = clamp((c - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((c + 516 * u + 128) >> 8);
                px[(y - rect.top) * rect.width() + x - rect.left] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(px, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
