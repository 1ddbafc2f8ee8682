/*
 * Drives the app to an event's authorise tab, taps the create-QR control and reads the shown QR
 * image back with ZXing. The decoded text is split at "&=" into two parts. Each part is mapped
 * back character by character through the constants' tables. The two results must equal the app's
 * access token and the event id.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltetia.com.accupassmanager.config.Constants;

/** J13: the authorise tab hands the organiser's sign-in for the event to a helper as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class ShowQRTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theQrHoldsTheTokenAndEventInTheQrTable() throws Exception {
        app.login("organiser1@example.com", "harbor123");
        app.openEvent("Harbor Music Night");
        app.tab(3);
        app.click(R.id.tvCreateQR);
        // Once the code is shown, the create control is hidden.
        assertEquals(View.GONE, app.front().findViewById(R.id.tvCreateQR).getVisibility());

        // A text without the "&=" separator, or with it twice, gives a length other than two and
        // fails the next assertion.
        String[] parts = read(((BitmapDrawable) ((ImageView) app.front().findViewById(R.id.support_qr)).getDrawable()).getBitmap()).split("&=");
        assertEquals(2, parts.length);
        assertEquals(RaltetiaApplication.getInstance().getAccess_token(), decode(parts[0]));
        assertEquals("EV1001A", decode(parts[1]));
    }

    static String read(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the ARGB pixels row by row (stride = width) so ZXing can build luminance from
        // them; QRCodeReader throws if it finds no code.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /** LoginViewModel's rule: each character back through the table. */
    private static String decode(String code) {
        StringBuilder text = new StringBuilder();
        for (char c : code.toCharArray()) {
            // A character's index in QRCodeEncrypt picks the character at the same index in
            // QRCodeDecrypt; a character missing from QRCodeEncrypt gives -1, so charAt throws and
            // the test fails.
            text.append(Constants.QRCodeDecrypt.charAt(Constants.QRCodeEncrypt.indexOf(c)));
        }
        return text.toString();
    }
}
