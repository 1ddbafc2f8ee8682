/*
 * Splash screen that starts the app. It asks SplashViewModel, from Remote Config values, whether
 * an out-of-service overlay must be shown. Without the overlay it starts the version check, which
 * then leads to the next screen. With the overlay, the same startup runs only if the overlay is
 * cancellable and the user taps it away. The overlay's action button opens a separate partner app,
 * or its store listing if that app is missing.
 */
package raltetia.com.accupassmanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.IxrebexTools;

public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.splash_image)
    ImageView splash;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlOutOfService)
    RelativeLayout rlOutOfService;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvAction)
    TextView tvAction;
    SplashViewModel viewModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that startup has passed through the splash screen.
        RaltetiaApplication.needRestart = false;
        setContentView(R.layout.act_splash);
        // Needs the layout set just above, because the bound views are looked up in it.
        ButterKnife.bind(this);
        IxrebexTools.getKeyHash(this);

        // The flags read next reflect Remote Config defaults or values activated on an earlier
        // run, since this screen activates new values only later, in getLastVersion.
        viewModle = new SplashViewModel(this);
        Log.e("QQQ", "isShowOutOfServiceDialog" + viewModle.isShowOutOfServiceDialog());
        Log.e("QQQ", "isOutOfServiceDialogCancellable" + viewModle.isOutOfServiceDialogCancellable());
        Log.e("QQQ", "outOfServiceDialogTitle" + viewModle.outOfServiceDialogTitle());
        Log.e("QQQ", "outOfServiceDialogMessage" + viewModle.outOfServiceDialogMessage());
        if (viewModle.isShowOutOfServiceDialog()) {
            showOutOfServiceDialog();
        } else {
            // Starts the Remote Config fetch, whose listener either shows the update dialog or
            // navigates away.
            viewModle.getLastVersion();
            viewModle.registerEventBus();
            splash.setImageDrawable(IxrebexTools.readDrawable(this, R.drawable.splash));
        }
    }

    /**
     * Tapping the overlay outside the content dismisses it and runs normal startup only when it is
     * cancellable. Otherwise taps do nothing and the user stays on this screen.
     */
    private void showOutOfServiceDialog() {
        rlOutOfService.setVisibility(View.VISIBLE);
        tvTitle.setText(viewModle.outOfServiceDialogTitle());
        tvMessage.setText(viewModle.outOfServiceDialogMessage());
        rlOutOfService.setOnClickListener(v -> {
            if (viewModle.isOutOfServiceDialogCancellable()) {
                rlOutOfService.setVisibility(View.GONE);
                viewModle.getLastVersion();
                viewModle.registerEventBus();
            }
        });
        // Swallow clicks on the content so they don't reach the overlay
        rlContent.setOnClickListener(v -> {

        });
        tvAction.setOnClickListener(v -> {
            // If the package is installed, its launch intent opens it; otherwise the store listing
            // is opened.
            String packageName = "com.accuvally.android.accupasspartner";
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                startActivity(intent);
            } else {
                // No installed app may handle the market URI, so the failure is only logged and
                // the user stays on the overlay.
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("QQQ", e.toString());
                }

            }
        });

    }
}
