package raltetia.com.accupassmanager.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

import static raltetia.com.accupassmanager.config.Constants.EVENT_OBJECT;

/**
 * Opens the activity destClass from context, passing actionBundle, if set, as the intent's extras.
 */
public class GoAction extends BaseAction{

    Context context;
    Class destClass;
    /**
     * -1 means no flag was chosen. Only values above 0 are applied, so 0 or a negative value
     * leaves the intent's flags as they are.
     */
    protected int flag = -1;

    /**
     *
     * @param context context of the application
     * @param destClass class which user wnat to go
     */
    public GoAction(Context context, Class destClass){
        super("go_action");
        this.context = context;
        this.destClass = destClass;
    }

    /**
     *
     * @param context context of the application
     * @param destClass class which user wnat to go
     * @param actionBundle data be sent to the destClass
     */
    public GoAction(Context context, Class destClass, Bundle actionBundle){
        super("go_action");
        this.actionBundle = actionBundle;
        this.context = context;
        this.destClass = destClass;
    }

    public GoAction(Context context, Class destClass, Serializable data){
        super("go_action");
        this.actionBundle = new Bundle();
        // The data goes under EVENT_OBJECT, so the opened activity has to read it back with that
        // same key.
        actionBundle.putSerializable(EVENT_OBJECT,data);
        this.context = context;
        this.destClass = destClass;
    }

    /**
     * set flag, default don't take care and won't be set.
     * @param flag intent's flag
     */
    public GoAction setFlag(int flag){
        this.flag = flag;
        return this;
    }

    /**
     * context must be an AppCompatActivity, or the cast below throws after the null check has
     * passed.
     */
    public boolean executeForResult(int REQRESULT){
        // Starts nothing and returns false when context or destClass is null.
        if(context==null || destClass==null) return false;
        Intent mIntent = new Intent();
        mIntent.setClass(context, destClass);
        if(actionBundle!=null){
            mIntent.putExtras(actionBundle);
        }
        if(this.flag>0){
            // setFlags replaces every flag on the intent instead of adding to them.
            mIntent.setFlags(flag);
        }
        ((AppCompatActivity)context).startActivityForResult(mIntent, REQRESULT);
        return true;
    };

    @Override
    public boolean execute() {

        // Same rule as executeForResult: with a null context or destClass, nothing starts and the
        // call returns false.
        if(context==null || destClass==null) return false;

        Intent mIntent = new Intent();
        mIntent.setClass(context, destClass);

        if(actionBundle!=null){
            mIntent.putExtras(actionBundle);
        }

        if(this.flag>0){
            mIntent.setFlags(flag);
        }

        context.startActivity(mIntent);

        return true;
    }
}
