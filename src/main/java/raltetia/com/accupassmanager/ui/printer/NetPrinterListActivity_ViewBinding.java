/*
 * Binds NetPrinterListActivity's printer list view by resource id and forwards its item clicks to
 * onListItemClick. unbind undoes both, clearing the field and the listener.
 */
package raltetia.com.accupassmanager.ui.printer;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NetPrinterListActivity_ViewBinding implements Unbinder {
  private NetPrinterListActivity target;

  private View printListView;

  public NetPrinterListActivity_ViewBinding(NetPrinterListActivity target) {
    // This constructor binds against the window's decor view, so it works only after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public NetPrinterListActivity_ViewBinding(final NetPrinterListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.print_list, "field 'printList' and method 'onListItemClick'");
    target.printList = Utils.castView(view, R.id.print_list, "field 'printList'", ListView.class);
    printListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The AdapterView is cast to ListView to match the handler's signature; the position and
        // id pass through unchanged.
        target.onListItemClick(Utils.castParam(p0, "onItemClick", 0, "onListItemClick", 0, ListView.class), p1, p2, p3);
      }
    });
  }

  @Override
  public void unbind() {
    NetPrinterListActivity target = this.target;
    // Calling unbind a second time throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.printList = null;

    ((AdapterView<?>) printListView).setOnItemClickListener(null);
    printListView = null;
  }
}
