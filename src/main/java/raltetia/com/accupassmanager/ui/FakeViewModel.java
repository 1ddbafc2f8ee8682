/*
 * View model whose command-finish and command-error handlers ignore their results. It suits a
 * BaseActivity that must supply a view model but has no commands to handle.
 */
package raltetia.com.accupassmanager.ui;

import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.os.Bundle;

public class FakeViewModel extends BaseViewModel {

    public FakeViewModel(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void handleCommandFinish(String commend, Bundle resultData) {

    }

    @Override
    public void handleCommandError(String commend, Bundle resultData) {

    }
}
