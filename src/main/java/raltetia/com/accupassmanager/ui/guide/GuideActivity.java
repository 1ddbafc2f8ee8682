/*
 * Runs a five-page walkthrough: a ViewPager shows one image fragment per drawable in Images. Each
 * page selection recolors one of five labels, so the label for the current step is highlighted.
 * ButterKnife binds the labels in onCreate, and that must happen before setIndex or the skip
 * listener touch them. Tapping skip calls into(), which records that the guide was shown, opens
 * LoginActivity and closes this screen. getBaseViewModel hands BaseActivity the FakeViewModel
 * built in initCustomViewModel.
 */
package raltetia.com.accupassmanager.ui.guide;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.FakeViewModel;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.login.LoginActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.btn_skip)
    TextView skip;
    @BindView(R.id.teach1)
    TextView teach1;
    @BindView(R.id.teach2)
    TextView teach2;
    @BindView(R.id.teach3)
    TextView teach3;
    @BindView(R.id.teach4)
    TextView teach4;
    @BindView(R.id.teach5)
    TextView teach5;

    private ViewPager viewPager;
    private GuideImagePagerAdapter guideImagePagerAdapter;
    /**
     * Page order follows these five entries, and page i is paired with label teach(i+1) in
     * setIndex. Adding or reordering images therefore needs matching labels and switch cases.
     */
    private int[] Images = {
            R.drawable.walkthrought01,
            R.drawable.walkthrought02,
            R.drawable.walkthrought03,
            R.drawable.walkthrought04,
            R.drawable.walkthrought05};

    FakeViewModel viewModel;

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        viewModel = new FakeViewModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is reset before super.onCreate runs, so any read of it during the base class
        // setup already sees false.
        RaltetiaApplication.needRestart = false;
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_guide);
        // Binding fills skip and teach1 to teach5; they stay null until this call, so the listener
        // setup below depends on it.
        ButterKnife.bind(this);
        viewPager = findViewById(R.id.pager);
        // The adapter receives the Images array itself, so the page count is Images.length, here
        // 5.
        guideImagePagerAdapter = new GuideImagePagerAdapter(getSupportFragmentManager(), Images);
        viewPager.setAdapter(guideImagePagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int selectedIndex = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                selectedIndex = i;
                setIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // With five pages, a limit of 5 on each side keeps every page attached once built, so
        // swiping back does not rebuild fragments.
        viewPager.setOffscreenPageLimit(5);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                into();
            }
        });
    }

    /**
     * Colors label i+1 with jonney_blue_01 and the other four with jonney_b3; for example, i=2
     * makes teach3 blue and teach1, teach2, teach4 and teach5 grey. Indices outside 0 to 4 match
     * no case and leave the colors unchanged. It runs only from the page-change listener, so
     * before the first page change the labels keep their layout colors.
     */
    private void setIndex(int i){
        switch (i) {
            case 0:
                teach1.setTextColor(getResources().getColor(R.color.jonney_blue_01));
                teach2.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach3.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach4.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach5.setTextColor(getResources().getColor(R.color.jonney_b3));
                break;
            case 1:
                teach1.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach2.setTextColor(getResources().getColor(R.color.jonney_blue_01));
                teach3.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach4.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach5.setTextColor(getResources().getColor(R.color.jonney_b3));
                break;
            case 2:
                teach1.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach2.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach3.setTextColor(getResources().getColor(R.color.jonney_blue_01));
                teach4.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach5.setTextColor(getResources().getColor(R.color.jonney_b3));
                break;
            case 3:
                teach1.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach2.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach3.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach4.setTextColor(getResources().getColor(R.color.jonney_blue_01));
                teach5.setTextColor(getResources().getColor(R.color.jonney_b3));
                break;
            case 4:
                teach1.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach2.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach3.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach4.setTextColor(getResources().getColor(R.color.jonney_b3));
                teach5.setTextColor(getResources().getColor(R.color.jonney_blue_01));
                break;

        }
    }

    /**
     * Stores FIRST_SHOW_01=false in spInfo before leaving. The transition override comes right
     * after startActivity so it applies to that launch. finish() removes the guide from the back
     * stack, so Back from login does not return here.
     */
    public void into(){
        spInfo.putBoolean("FIRST_SHOW_01",false);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

}
