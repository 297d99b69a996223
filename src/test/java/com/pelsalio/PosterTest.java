/*
 * Checks the poster that MainActivity shows under Robolectric with native graphics on a 656 by
 * 1163 dp screen. The tests look at colours at fixed points, dark text in the name and code areas,
 * and a QR code that decodes to the given url. startPoster builds the activity with fixed extras,
 * and both tests read the poster through getBitmapFromView.
 */
package com.pelsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w656dp-h1163dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest {
    /**
     * setup takes the activity through create, start and resume, and the first child of the
     * content frame is the view given to setContentView.
     */
    private MyView startPoster() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("userName", "Alice").putExtra("code", "7788").putExtra("url", "https://example.org/i/7788");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (MyView) content.getChildAt(0);
    }

    /**
     * Counts pixels in the half-open box whose red, green and blue add up to under 200, so black
     * (0) counts and a grey of 70 per channel (210) does not.
     */
    private static int darkPixels(Bitmap shot, int left, int top, int right, int bottom) {
        int dark = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                int p = shot.getPixel(x, y);
                dark += Color.red(p) + Color.green(p) + Color.blue(p) < 200 ? 1 : 0;
            }
        }
        return dark;
    }

    @Test
    public void posterShowsArtFooterIconTextAndQrCodeOfTheGivenUrl() throws Exception {
        Bitmap shot = startPoster().getBitmapFromView();
        assertEquals(0xFFE5533D, shot.getPixel(300, 500));
        assertEquals(Color.WHITE, shot.getPixel(300, 1150));
        assertEquals(0xFF2E7D32, shot.getPixel(70, 1080));
        assertTrue("user name", darkPixels(shot, 138, 1045, 240, 1082) > 100);
        assertTrue("invite code", darkPixels(shot, 245, 1095, 320, 1122) > 100);
        // Reads a 156 by 160 block starting at x 500, y 1000 with a stride of 156, so rows sit end
        // to end as RGBLuminanceSource expects.
        int[] pixels = new int[156 * 160];
        shot.getPixels(pixels, 0, 156, 500, 1000, 156, 160);
        BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(156, 160, pixels)));
        assertEquals("https://example.org/i/7788", new QRCodeReader().decode(qr).getText());
    }

    @Test
    public void bitmapFromViewHasTheViewsSizeAndWhatItDraws() {
        MyView poster = startPoster();
        Bitmap shot = poster.getBitmapFromView();
        // The test expects the view to fill the screen at one pixel per dp; sameAs then compares
        // every pixel of a fresh draw with the bitmap.
        assertEquals(656, poster.getWidth());
        assertEquals(1163, poster.getHeight());
        Bitmap drawn = Bitmap.createBitmap(656, 1163, Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(drawn));
        assertTrue(drawn.sameAs(shot));
    }
}
