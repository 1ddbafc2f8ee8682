/*
 * Gives database access for event ticket records. It adds no behaviour of its own and passes the
 * context and record class straight to BaseData.
 */
package raltetia.com.accupassmanager.model.db;

import android.content.Context;

import com.grandroid.database.Identifiable;

public class EventTicket_V2_Data extends BaseData {

    public EventTicket_V2_Data(Context context, Class<? extends Identifiable> classInfoClass) {
        super(context, classInfoClass);
    }
}
