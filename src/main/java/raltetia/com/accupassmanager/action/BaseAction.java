/*
 * Base for named actions: it holds a name and an optional Bundle, and execute() only returns true
 * unless a subclass such as GoAction overrides it.
 */
package raltetia.com.accupassmanager.action;

import android.os.Bundle;

public class BaseAction {
    protected String actionName;
    protected Bundle actionBundle;

    public BaseAction(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    public Bundle getActionBundle() {
        return actionBundle;
    }

    public void setActionBundle(Bundle actionBundle) {
        this.actionBundle = actionBundle;
    }

    public boolean execute(){
        return true;
    };
}
