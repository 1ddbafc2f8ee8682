/*
 * Shows six badge sample images in a vertical list with 20dp spacers around them. Tapping an image
 * saves its number, 1 to 6, under "PINTER_SAMPLE" in spInfo. It also returns the matching "Badge
 * n" text to the caller in the result intent, then closes the screen. All six images are built the
 * same way and differ only in their drawable and number.
 */
package raltetia.com.accupassmanager.ui.printer;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.FakeViewModel;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.eventlist.SettingActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.IxrebexTools;

public class PrintSampleListAcitivy extends BaseActivity{

    @BindView(R.id.print_sample_list_layout)
    LinearLayout contentLayout;

    ImageView sample1, sample2, sample3, sample4, sample5, sample6;

    @Override
    public BaseViewModel getBaseViewModel() {
        // A new FakeViewModel is made on each call, and initCustomViewModel registers nothing, so
        // this screen has no event-bus subscribers.
        return new FakeViewModel(this);
    }

    @Override
    public void initCustomViewModel() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_print_sample_list);
        // Binding has to run before createSampleView, which adds its views to contentLayout.
        ButterKnife.bind(this);
        createSampleView();
    }

    private void createSampleView() {
        sample1 = new ImageView(this);
        // Each image gets its own LayoutParams object; params is replaced with a new instance
        // before each of the later images.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sample1.setLayoutParams(params);
        sample1.setImageResource(R.drawable.print_sample_1);
        sample1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sample1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved number and the returned text always match, for example 1 with "Badge
                // 1".
                spInfo.putInt("PINTER_SAMPLE", 1);
                Intent intent = new Intent(mActivity, SettingActivity.class);
                intent.putExtra("PINTER_SAMPLE", "Badge 1");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Same as sample1, with drawable 2, saved value 2 and result "Badge 2".
        sample2 = new ImageView(this);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sample2.setLayoutParams(params);
        sample2.setImageResource(R.drawable.print_sample_2);
        sample2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sample2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spInfo.putInt("PINTER_SAMPLE", 2);
                Intent intent = new Intent(mActivity, SettingActivity.class);
                intent.putExtra("PINTER_SAMPLE", "Badge 2");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Same as sample1, with drawable 3, saved value 3 and result "Badge 3".
        sample3 = new ImageView(this);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sample3.setLayoutParams(params);
        sample3.setImageResource(R.drawable.print_sample_3);
        sample3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sample3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spInfo.putInt("PINTER_SAMPLE", 3);
                Intent intent = new Intent(mActivity, SettingActivity.class);
                intent.putExtra("PINTER_SAMPLE", "Badge 3");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Same as sample1, with drawable 4, saved value 4 and result "Badge 4".
        sample4 = new ImageView(this);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sample4.setLayoutParams(params);
        sample4.setImageResource(R.drawable.print_sample_4);
        sample4.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sample4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spInfo.putInt("PINTER_SAMPLE", 4);
                Intent intent = new Intent(mActivity, SettingActivity.class);
                intent.putExtra("PINTER_SAMPLE", "Badge 4");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Same as sample1, with drawable 5, saved value 5 and result "Badge 5".
        sample5 = new ImageView(this);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sample5.setLayoutParams(params);
        sample5.setImageResource(R.drawable.print_sample_5);
        sample5.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sample5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spInfo.putInt("PINTER_SAMPLE", 5);
                Intent intent = new Intent(mActivity, SettingActivity.class);
                intent.putExtra("PINTER_SAMPLE", "Badge 5");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Same as sample1, with drawable 6, saved value 6 and result "Badge 6".
        sample6 = new ImageView(this);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sample6.setLayoutParams(params);
        sample6.setImageResource(R.drawable.print_sample_6);
        sample6.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sample6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spInfo.putInt("PINTER_SAMPLE", 6);
                Intent intent = new Intent(mActivity, SettingActivity.class);
                intent.putExtra("PINTER_SAMPLE", "Badge 6");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // The order is spacer, image, spacer and so on, ending with a spacer, which adds seven
        // spacers and six images for thirteen children.
        addSplit();
        contentLayout.addView(sample1);
        addSplit();
        contentLayout.addView(sample2);
        addSplit();
        contentLayout.addView(sample3);
        addSplit();
        contentLayout.addView(sample4);
        addSplit();
        contentLayout.addView(sample5);
        addSplit();
        contentLayout.addView(sample6);
        addSplit();
    }

    private void addSplit() {
        View split = new View(this);
        // The spacer fills the full width and is 20dp high, converted to pixels for this screen's
        // density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IxrebexTools.convertDipToPixels(this, 20.0F));
        split.setLayoutParams(params);
        contentLayout.addView(split);
    }
}
