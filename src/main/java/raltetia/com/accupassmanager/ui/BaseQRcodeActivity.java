/*
 * Base screen that scans barcodes through the camera and passes each decoded raw value to a
 * subclass through handleScannedResult. onCreate binds the views, restores the flash flag and
 * builds one CameraSource whose frame processor reports barcodes. onResume starts the preview and
 * onPause stops it, while onDestroy releases the source. A flash button toggles the torch.
 * showFilter and hideFilter fade a coloured overlay in and out to signal a scan result.
 */
package raltetia.com.accupassmanager.ui;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.ixrebex.camera.barcodescanning.BarcodeScanningProcessor;
import com.ixrebex.camera.barcodescanning.OnCodeScanned;
import com.ixrebex.camera.common.CameraSource;
import com.ixrebex.camera.common.CameraSourcePreview;
import com.ixrebex.camera.common.GraphicOverlay;

import java.io.IOException;

public abstract class BaseQRcodeActivity extends BaseActivity {
    private static final String TAG = "BaseQRcodeActivity";

    /**
     * Bundle key that onCreate reads to restore the flash toggle after recreation.
     */
    public static final String FLASH_STATE = "FLASH_STATE";

    @BindView(R.id.view_filter)
    View viewFilter;
    @BindView(R.id.firePreview)
    CameraSourcePreview mScannerView;
    @BindView(R.id.fireFaceOverlay)
    GraphicOverlay graphicOverlay;
    @BindView(R.id.btn_flash)
    ImageView btnFlash;

    private CameraSource cameraSource = null;
    /**
     * Toggle state shared by the button icon and the torch; openFlash flips it and onCreate
     * restores it.
     */
    private boolean mFlash;

    /**
     * Called from the barcode processor's callback once per detected barcode, with the barcode's
     * raw value.
     */
    public abstract void handleScannedResult(String result);

    @OnClick(R.id.btn_flash)
    public void openFlash() {
        // The icon is updated before the torch, so it reflects the toggle even when no camera
        // source exists and setFlash does nothing.
        mFlash = !mFlash;

        if (mFlash) {
            btnFlash.setImageResource(R.drawable.check_flash_on);
        } else {
            btnFlash.setImageResource(R.drawable.check_flash_off);
        }
        setFlash(mFlash);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ticket_check);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (savedInstanceState != null) {
            mFlash = savedInstanceState.getBoolean(FLASH_STATE, false);
        } else {
            mFlash = false;
        }

        // actionBar is created in BaseActivity.onCreate, so this call must stay after
        // super.onCreate.
        actionBar.setActionBarTitle("");

        // Only the icon is restored here; the torch itself changes only through setFlash.
        initFlashBtn();

        createCameraSource();
    }

    /**
     * Reuses an existing source but always installs a fresh processor, whose callback routes every
     * scan to handleScannedResult.
     */
    private void createCameraSource() {
        if (cameraSource == null) {
            cameraSource = new CameraSource(this, graphicOverlay);
        }
        cameraSource.setMachineLearningFrameProcessor(new BarcodeScanningProcessor(new OnCodeScanned() {
            @Override
            public void onCodeScanned(FirebaseVisionBarcode barcode) {
                handleScannedResult(barcode.getRawValue());
            }
        }));
    }

    private void initFlashBtn() {
        if (mFlash) {
            btnFlash.setImageResource(R.drawable.check_flash_on);
        } else {
            btnFlash.setImageResource(R.drawable.check_flash_off);
        }
    }

    /**
     * Does nothing when no source exists, for example after startCameraSource failed and cleared
     * it.
     */
    public void setFlash(boolean b) {
        if (cameraSource != null) {
            cameraSource.setTorch(b);
        }
    }


    private void startCameraSource() {

        if (cameraSource != null) {
            try {
                // These checks only log; the start call below runs in either case.
                if (mScannerView == null) {
                    Log.d(TAG, "resume: Preview is null");
                }
                if (graphicOverlay == null) {
                    Log.d(TAG, "resume: graphOverlay is null");
                }
                mScannerView.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                // On an IOException the source is released and cleared. createCameraSource runs
                // only in onCreate, so later resumes start nothing until the activity is
                // recreated.
                Log.e(TAG, "Unable to start camera source.", e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        startCameraSource();
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview stops; the camera source is kept so the next onResume can restart it.
        mScannerView.stop();
    }

    /**
     * Releases the camera source.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    /**
     * Fades the overlay from transparent to opaque over 500 ms. setListener(null) drops the
     * listener left by hideFilter, so a fade-in that interrupts a fade-out is not hidden with GONE
     * when it ends.
     */
    protected void showFilter(int color) {
        viewFilter.setBackgroundColor(color);
        viewFilter.setAlpha(0.0f);
        viewFilter.setVisibility(View.VISIBLE);
        viewFilter.animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(null);
    }

    /**
     * Fades out over 500 ms and sets GONE only when the animation ends, so the overlay stops
     * taking space after it is invisible.
     */
    protected void hideFilter() {
        viewFilter.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        viewFilter.setVisibility(View.GONE);
                    }
                });
    }

}
