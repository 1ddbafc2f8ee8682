/*
 * Turns the current access token and event id into a QR code, which appears in an ImageView when
 * the create text is tapped. The tap hides that text and calls checkQRcodeImg. That method
 * substitutes each character of both strings through two constant tables and joins the results
 * with "&=". It then encodes the joined string with ZXing into a square bit matrix and paints the
 * matrix pixel by pixel into a bitmap.
 */
package raltetia.com.accupassmanager.ui.home.showqr;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.ui.OnOneOffClickListener;
import raltetia.com.accupassmanager.ui.baseobject.BaseFragment;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.HomeViewModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ixrebex.JKLog;
import com.ixrebex.IxrebexTools;

public class ShowQRFragment extends BaseFragment {
    @BindView(R.id.support_qr)
    ImageView qrcodeView;
    @BindView(R.id.tvCreateQR)
    TextView tvCreateQR;
    HomeViewModel viewModel;

    @Override
    public void initCustomView() {
        // The click handler reads the event summary from this viewModel, so it must be set before
        // the create text is tapped.
        viewModel = HomeActivity.viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v = inflater.inflate(R.layout.fgm_showqr, container, false);
        ButterKnife.bind(this, v);

        tvCreateQR.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSClick(View v) {
                // The trigger is hidden before the code is built, and nothing in this class shows
                // it again.
                tvCreateQR.setVisibility(View.GONE);
                checkQRcodeImg(getMActivity(),
                        RaltetiaApplication.getInstance().getAccess_token(),
                        viewModel.getmEventSummary().getId());
            }
        });

        return v;
    }


    public boolean checkQRcodeImg(Context context,
                                  String accessToken,
                                  String eventId) {
        // Substitute each character through the QR code cipher tables
        StringBuilder eventTokenCode = new StringBuilder();
        // Each character is looked up in QRCodeDecrypt and replaced by the character at the same
        // index in QRCodeEncrypt, so one found at index 5 becomes QRCodeEncrypt's character 5. A
        // character that is absent from QRCodeDecrypt gives index -1, and charAt then throws.
        for (char c : accessToken.toCharArray()) {
            int cIndex = Constants.QRCodeDecrypt.indexOf(c);
            char encryptC = Constants.QRCodeEncrypt.charAt(cIndex);
            eventTokenCode.append(encryptC);
        }

        StringBuilder eventIdCode = new StringBuilder();
        // Applies the same substitution to the event id.
        for (char c : eventId.toCharArray()) {
            int cIndex = Constants.QRCodeDecrypt.indexOf(c);
            char encryptC = Constants.QRCodeEncrypt.charAt(cIndex);
            eventIdCode.append(encryptC);
        }

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        JKLog.d("", "&=" + eventId.toString());
        JKLog.d("", "&=" + eventIdCode.toString());

        // The token comes first and the event id second, so a reader that splits on "&=" gets them
        // in that order.
        String atticketContent = eventTokenCode.toString() + "&=" + eventIdCode.toString();

        BitMatrix bitMatrix = null;
        // Sets the side length in pixels from 100 dp, for both the bit matrix and the bitmap.
        int barcodeLength = IxrebexTools.convertDipToPixels(context, 100);

        try {
            bitMatrix = multiFormatWriter.encode(atticketContent, BarcodeFormat.QR_CODE, barcodeLength, barcodeLength);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        Bitmap myBitmap = Bitmap.createBitmap(barcodeLength, barcodeLength, Bitmap.Config.ARGB_8888);
        // Copies every pixel, with set bits black and clear bits white. A side of n pixels takes
        // n×n setPixel calls, for example 40,000 calls when the side is 200.
        for (int x = 0; x < barcodeLength; x++) {
            for (int y = 0; y < barcodeLength; y++) {
                myBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }

        if(myBitmap == null){
            JKLog.d( "","Could not encode barcode");
            return false;
        }else {
            qrcodeView.setImageBitmap(myBitmap);
            return true;
        }

    }
}
