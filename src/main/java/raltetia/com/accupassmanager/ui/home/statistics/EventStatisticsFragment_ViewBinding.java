/*
 * Connects EventStatisticsFragment's annotated fields to views in the inflated layout and hooks
 * the offline-upload view's clicks to onOfflineSyncClicked. The constructor fills every field at
 * bind time, and unbind later nulls them and drops the click listener so the fragment no longer
 * holds the views.
 */
package raltetia.com.accupassmanager.ui.home.statistics;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.widget.ProgressWheel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

public class EventStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  private EventStatisticsFragment target;

  /**
   * Holds the clickable view so unbind can remove its listener after the fragment's field has been
   * cleared.
   */
  private View view2131296756;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here rather than later at
   * use; the message string names the field for that failure.
   */
  public EventStatisticsFragment_ViewBinding(final EventStatisticsFragment target, View source) {
    this.target = target;

    View view;
    target.pb = Utils.findRequiredView(source, R.id.pb, "field 'pb'");
    target.llContent = Utils.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.lastUpdateTime = Utils.findRequiredViewAsType(source, R.id.last_update_time, "field 'lastUpdateTime'", TextView.class);
    target.seekCircle = Utils.findRequiredViewAsType(source, R.id.event_seekcircle, "field 'seekCircle'", ProgressWheel.class);
    target.sale_seekCircle = Utils.findRequiredViewAsType(source, R.id.event_sale_seekcircle, "field 'sale_seekCircle'", PieChart.class);
    target.childLayout = Utils.findRequiredViewAsType(source, R.id.child_layout, "field 'childLayout'", LinearLayout.class);
    target.seekProgress = Utils.findRequiredViewAsType(source, R.id.textProgress, "field 'seekProgress'", TextView.class);
    target.attendRate = Utils.findRequiredViewAsType(source, R.id.eTickets, "field 'attendRate'", TextView.class);
    target.sale_SeekProgress = Utils.findRequiredViewAsType(source, R.id.sale_textProgress, "field 'sale_SeekProgress'", TextView.class);
    target.charLayout = Utils.findRequiredViewAsType(source, R.id.chart_layout, "field 'charLayout'", LinearLayout.class);
    target.swOffline = Utils.findRequiredViewAsType(source, R.id.swOffline, "field 'swOffline'", Switch.class);
    // One view serves both as a bound field and as the click source, hence the plain view lookup
    // kept in a local.
    view = Utils.findRequiredView(source, R.id.vOfflineUpload, "field 'vOfflineUpload' and method 'onOfflineSyncClicked'");
    target.vOfflineUpload = view;
    view2131296756 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfflineSyncClicked();
      }
    });
    target.tvNeedSyncCount = Utils.findRequiredViewAsType(source, R.id.tvNeedSyncCount, "field 'tvNeedSyncCount'", TextView.class);
  }

  @Override
  public void unbind() {
    EventStatisticsFragment target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.llContent = null;
    target.lastUpdateTime = null;
    target.seekCircle = null;
    target.sale_seekCircle = null;
    target.childLayout = null;
    target.seekProgress = null;
    target.attendRate = null;
    target.sale_SeekProgress = null;
    target.charLayout = null;
    target.swOffline = null;
    target.vOfflineUpload = null;
    target.tvNeedSyncCount = null;

    // Detaching the listener releases the anonymous class, which refers to the fragment through
    // the captured target.
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
  }
}
