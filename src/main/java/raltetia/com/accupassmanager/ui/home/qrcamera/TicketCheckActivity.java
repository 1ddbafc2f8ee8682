/*
 * Checks event tickets scanned by the QR camera and shows each result in an animated panel. A
 * numeric scan is matched against the tickets held by the shared HomeViewModel and sent there for
 * verification, and the verified ticket comes back over the event bus tagged "ticket". A code with
 * no matching ticket is shown at once as a failed result. Two fields gate scanning: a scan is
 * taken only when it differs from the last accepted one and no check is in flight. The gate opens
 * again when the panel text is set, or when the screen resumes.
 */
package raltetia.com.accupassmanager.ui.home.qrcamera;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.BaseAction;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.ui.BaseQRcodeActivity;
import raltetia.com.accupassmanager.ui.OnOneOffClickListener;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.HomeViewModel;
import raltetia.com.accupassmanager.ui.home.attendee.AttendeeListActivity;
import raltetia.com.accupassmanager.ui.home.attendee.AttendeeListAdapter;
import raltetia.com.accupassmanager.ui.home.attendee.ticketinfo.TicketInfoActivity;
import raltetia.com.accupassmanager.ui.widget.animation.Rotate3dAnimation;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrebex.JKLog;
import com.ixrebex.IxrebexTools;

import org.simple.eventbus.Subscriber;

public class TicketCheckActivity extends BaseQRcodeActivity implements AttendeeListAdapter.OnAdapterItemClick {


    @BindView(R.id.search_layout)
    View searchLayout;
    @BindView(R.id.check_valid_result_layout)
    View validLayout;
    /**
     * Taken from the view model in initCustomViewModel; onResume reads its title, so it must be
     * set before the first resume.
     */
    EventSummary_V2 mEventSummary;

    /**
     * True from the moment a scan is accepted until the result panel is filled or the screen
     * resumes. While it is true, handleScannedResult ignores every scan.
     */
    boolean isCheckTicketing = false;
    /**
     * True between onResume and onPause; onEvent drops every verification result that arrives
     * while it is false.
     */
    boolean isShowActivity = false;
    /**
     * The same instance HomeActivity holds in its static field, registered here for bus events and
     * handed to the base class through getBaseViewModel.
     */
    HomeViewModel viewModel;
    ValidAnimation animation;
    /**
     * The last accepted scan, so holding the camera on one code checks it only once. Opening the
     * ticket from the result panel resets it to empty, so that ticket can be scanned again.
     */
    String lastData = "";
    /**
     * The scan beep, made on the first accepted scan, played again for later ones and released
     * when the screen is destroyed.
     */
    MediaPlayer beepPlayer;
    @BindView(R.id.tvOfflineMode)
    View tvOfflineMode;

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        // When HomeActivity holds no view model there is nothing to verify against, so the screen
        // finishes.
        viewModel = HomeActivity.viewModel;
        if (viewModel != null) {
            viewModel.registerEventBus(this);
            mEventSummary = viewModel.getmEventSummary();
        } else {
            finish();
        }
    }

    /**
     * The result panel helper is rebuilt on every resume. mEventSummary must be set by now, or the
     * title call fails. A result dropped while paused never clears isCheckTicketing, so scanning is
     * released here.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShowActivity = true;
        isCheckTicketing = false;
        actionBar.setActionBarTitle(mEventSummary.getTitle());
        animation = new ValidAnimation(validLayout);
        searchLayout.setVisibility(View.VISIBLE);
        setSearchView();
    }

    @Override
    public void handleScannedResult(String data) {
        // A repeat of the previous accepted code is ignored, and so is any code that arrives while
        // a check is in flight.
        if (!lastData.equals(data) && !isCheckTicketing) {
            // Only all-digit codes go on: "00123" is accepted, while "A123" is dropped without
            // setting the gate or lastData.
            if (data.toString().trim().matches("^[0-9]*$")) {
                lastData = data;
                isCheckTicketing = true;
                sendGAEvent("驗票", "touch", "掃描");

                // The setting defaults to true, so the beep plays until the user turns it off.
                if (spInfo.getBoolean(getString(R.string.setting_play_beep), true)) {
                    if (beepPlayer == null) {
                        beepPlayer = MediaPlayer.create(this, R.raw.beep);
                    }
                    beepPlayer.start();
                }

                // A linear search by exact id. The first match goes to the view model and the
                // method returns, with isCheckTicketing still true until onEvent draws the result.
                if (viewModel.getAllTicketInDB() != null) {
                    for (EventTicket_V2 iEventTicket : viewModel.getAllTicketInDB()) {
                        if (iEventTicket.getId().equals(data)) {
                            JKLog.d("callValidShow", "Screen " + iEventTicket.toString());
                            viewModel.callValidTicket_No25(iEventTicket);
                            return;
                        }
                    }
                }

                // No stored ticket matches, so a placeholder is shown at once: its name is the
                // scanned code, its title is empty, and result code 999 falls through to the last
                // branch of callValidShow.
                EventTicket_V2 iEventTicket = new EventTicket_V2();
                iEventTicket.setName(data);
                iEventTicket.setTitle("");
                iEventTicket.setValidationResult(999);
                animation.callValidShow(iEventTicket);
            }
        }

    }

    /**
     * Online and offline verification results are handled the same way: the ticket is read from
     * the bundle under COMMAND_RESULT and drawn in the panel.
     */
    @Subscriber(tag = "ticket")
    public void onEvent(BaseAction action) {
        String actionName = action.getActionName();
        if (!isShowActivity) {
            return;
        }
        if (actionName.equals("COMMAND_V2_NO25_VERIFY_TICKET")) {
            Bundle bundle = action.getActionBundle();
            EventTicket_V2 iEventTicket = (EventTicket_V2) bundle.getSerializable(Constants.Command.COMMAND_RESULT);
            animation.callValidShow(iEventTicket);
        }
        if (actionName.equals("COMMAND_OFFLINE_V2_NO25_VERIFY_TICKET")) {
            Bundle bundle = action.getActionBundle();
            EventTicket_V2 iEventTicket = (EventTicket_V2) bundle.getSerializable(Constants.Command.COMMAND_RESULT);
            animation.callValidShow(iEventTicket);
        }
    }

    /**
     * Called on every resume, so the listener is set again each time. Tapping the search bar opens
     * the attendee list.
     */
    private void setSearchView() {
        searchLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSClick(View v) {
                new GoAction(mActivity, AttendeeListActivity.class).execute();
            }
        });
    }

    private void resetSearch() {
        hideFilter();
    }

    /**
     * Shows the offline banner when the bus reports offline mode, and hides it otherwise.
     */
    @Subscriber(tag = "BUS_OFFILE_MODE_CHANGE")
    public void onOfflineStatusChange(boolean isOffline) {
        if (isOffline) {
            tvOfflineMode.setVisibility(View.VISIBLE);
        } else {
            tvOfflineMode.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the list filter when a search matches nothing: it shows a message and hides the
     * filter.
     */
    @Override
    public void onNoResult() {
        RaltetiaApplication.getInstance().showMessage(getResources().getString(R.string.ticket_search_nothing));
        resetSearch();
    }

    @Override
    public void onItemClick(EventTicket_V2 iEventTicket) {
        new GoAction(mActivity, TicketInfoActivity.class, iEventTicket).execute();
    }

    @Override
    public void onStatusClick(EventTicket_V2 iEventTicket) {
        // Sends a manual check through the scan path, so it meets the same gates: the id must be
        // all digits, differ from the last scan, and no check may be in flight.
        handleScannedResult(iEventTicket.getId());
        resetSearch();
    }

    /**
     * Shows the ticket's attention text in a dialog only when the text is not empty and the caller
     * allows it; callValidShow allows it only for result code 10.
     */
    public void checkAttention(EventTicket_V2 iEventTicket, boolean isShowAttentionAlert) {
        if (!TextUtils.isEmpty(iEventTicket.getAttention()) && isShowAttentionAlert) {
            IxrebexTools.showOneButtonDialog(mActivity, getString(R.string.ticket_valid_notification), iEventTicket.getAttention(), null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        isShowActivity = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (beepPlayer != null) {
            beepPlayer.release();
        }
    }

    /**
     * Fills the result panel, flips it when it is already showing, and hides the filter one second
     * after each result. A new instance is made on every resume.
     */
    class ValidAnimation {
        View animationView;
        private Handler filterHandler = new Handler();
        /**
         * Hides the filter, then removes any other pending run of this same runnable.
         */
        private Runnable filterRunnable = new Runnable() {
            public void run() {
                hideFilter();
                filterHandler.removeCallbacks(filterRunnable);
            }
        };

        public ValidAnimation(View animationLayout) {
            this.animationView = animationLayout;
        }

        /**
         * Maps the ticket's result code to a text from the valid_result array, an icon glyph and
         * two colours, then either shows the panel or flips it to the new content.
         */
        private void callValidShow(final EventTicket_V2 iEventTicket) {
            JKLog.d("callValidShow", "Result " + iEventTicket.toString());
            final TextView checkValided = animationView.findViewById(R.id.check_valided);
            final TextView ticketName = animationView.findViewById(R.id.check_ticket_name);
            final TextView userName = animationView.findViewById(R.id.check_user_name);
            final View iconBg = animationView.findViewById(R.id.check_icon_layout);
            final TextView icon = animationView.findViewById(R.id.check_icon);
            final View infoView = animationView.findViewById(R.id.check_info);
            icon.setTypeface(RaltetiaApplication.getJonneyFont());

            // The code is compared as a string; for example 999 becomes "999" and takes the last
            // branch.
            String validResult = String.valueOf(iEventTicket.getValidationResult());

            String validationResult;
            String iconString;
            int filterColor;
            int iconBgColor;
            boolean isShowAttentionAlert = true;
            // The array must hold at least six entries, since indexes 0 to 5 are read.
            String[] array = mActivity.getResources().getStringArray(R.array.valid_result);

            // These colours and the visible status text are the defaults for every code except 10.
            filterColor = TicketCheckActivity.this.getResources().getColor(R.color.filter_jonney_o1);
            iconBgColor = TicketCheckActivity.this.getResources().getColor(R.color.jonney_o1);
            checkValided.setVisibility(View.VISIBLE);

            // Only result code 10 is a successful validation
            if (validResult.equalsIgnoreCase("10")) {
                validationResult = array[0];
                iconString = "\ua006";
                iconBgColor = TicketCheckActivity.this.getResources().getColor(R.color.jonney_green_1);
                filterColor = TicketCheckActivity.this.getResources().getColor(R.color.filter_jonney_green);
                checkValided.setVisibility(View.GONE);
            } else if (validResult.equalsIgnoreCase("11")) {
                validationResult = array[1];
                iconString = "\ua005";
                isShowAttentionAlert = false;
            } else if (validResult.equalsIgnoreCase("12")) {
                validationResult = array[2];

                iconString = "\ua005";
                isShowAttentionAlert = false;
            } else if (validResult.equalsIgnoreCase("13")) {
                validationResult = array[3];

                iconString = "\ua005";
                isShowAttentionAlert = false;
            } else if (validResult.equalsIgnoreCase("14")) {
                validationResult = array[4];

                iconString = "\ua005";
                isShowAttentionAlert = false;
            } else {
                // Any other code, including 999 from an unknown scan, uses entry 5.
                validationResult = array[5];
                iconString = "\ua005";
                isShowAttentionAlert = false;
            }

            showFilter(filterColor);

            // The info row shows only when the ticket has a name, since tapping it opens that
            // ticket.
            if (iEventTicket != null && !TextUtils.isEmpty(iEventTicket.getName())) {
                infoView.setVisibility(View.VISIBLE);
            } else {
                infoView.setVisibility(View.GONE);
            }
            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iEventTicket != null && !TextUtils.isEmpty(iEventTicket.getName())) {
                        // Clearing lastData lets the same code be scanned again after returning
                        // from the ticket page.
                        lastData = "";
                        new GoAction(mActivity, TicketInfoActivity.class, iEventTicket).execute();
                        animationView.setVisibility(View.GONE);
                    }
                }
            });

            // The first result after the panel was hidden is drawn straight away with no flip, and
            // scanning is released at once.
            if (!animationView.isShown()) {
                animationView.setVisibility(View.VISIBLE);

                checkValided.setText(validationResult);
                iconBg.setBackgroundColor(iconBgColor);
                icon.setText(iconString);
                ticketName.setText(iEventTicket.getTitle());
                userName.setText(iEventTicket.getName());
                checkAttention(iEventTicket, isShowAttentionAlert);
                isCheckTicketing = false;
            } else {

                // Before Lollipop the new content and the attention dialog are applied at once and
                // scanning is released here; the flip below then sets the same content again.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    checkAttention(iEventTicket, isShowAttentionAlert);
                    ticketName.setText(iEventTicket.getTitle());
                    userName.setText(iEventTicket.getName());
                    checkValided.setText(validationResult);
                    iconBg.setBackgroundColor(iconBgColor);
                    icon.setText(iconString);
                    isCheckTicketing = false;
                }
                final String finalValidationResult = validationResult;
                final int finalIconBgColor = iconBgColor;
                final String finalIconString = iconString;
                final boolean finalIsShowAttentionAlert = isShowAttentionAlert;
                // The first half turns the panel edge-on (0 to 90 degrees) about its centre in 250
                // ms. The content is swapped at that point, and the second half (-90 to 0) turns
                // it back over another 250 ms, so a flip takes about 500 ms.
                Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, animationView.getWidth() / 2.0f, animationView.getHeight() / 2.0f, 0.0f, false);
                rotation.setDuration(250);
                rotation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ticketName.setText(iEventTicket.getTitle());
                        userName.setText(iEventTicket.getName());
                        checkValided.setText(finalValidationResult);
                        iconBg.setBackgroundColor(finalIconBgColor);
                        icon.setText(finalIconString);
                        Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, animationView.getWidth() / 2.0f, animationView.getHeight() / 2.0f, 0.0f, false);
                        rotation.setDuration(250);
                        rotation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // On Lollipop and later, scanning is released and the attention
                                // dialog appears only after the full flip.
                                isCheckTicketing = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    checkAttention(iEventTicket, finalIsShowAttentionAlert);
                                }
                            }
                        });
                        animationView.setAnimation(rotation);
                    }
                });
                animationView.setAnimation(rotation);
            }
            // Every call posts one more delayed hide, so each result keeps its filter for about
            // one second.
            filterHandler.postDelayed(filterRunnable, 1000);
        }

        /**
         * Starts the quick-hide animation and sets the panel gone in the same step.
         */
        private void callValidHide() {
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_quick_hide);
            animationView.startAnimation(animation);
            animationView.setVisibility(View.GONE);
        }
    }

}
