/*
 * Gives select, count, insert, update and delete calls for one Identifiable record class, stored
 * in a database named after the app and opened through RawFaceData. Each call creates the
 * GenericHelper on first use, runs the query and keeps the outcome in shared fields: data for
 * single-row selects, dataArray for array selects, and stateSuccess for writes. The getters read
 * those fields back afterwards. Every write is wrapped in startEdit and endEdit on the
 * RawFaceData. Batch methods loop over a list; their progress variants report a running count per
 * item and then the final total through OnDBUpdate.
 */
package raltetia.com.accupassmanager.model.db;

import raltetia.com.accupassmanager.R;

import android.content.Context;

import com.grandroid.database.GenericHelper;
import com.grandroid.database.Identifiable;
import com.grandroid.database.RawFaceData;
import com.ixrebex.JKLog;

import java.util.ArrayList;
import java.util.List;

public class BaseData {
    public static String TAG = "BaseData";

    /**
     * The constructor overwrites this empty value with the app name plus ".db" before the database
     * is opened.
     */
    String DB_NAME = "";//定義要用的db名稱

    /**
     * Progress gets the 1-based position of each record just written, and onDone gets the total
     * number of records that were looped over.
     */
    public interface OnDBUpdate {
        void Progress(int countNow);

        void onDone(int count);
    }

    protected Context context;
    protected RawFaceData fd;

    //指定要使用的繼承自 Identifiable class
    protected Class<? extends Identifiable> classInfoClass;

    /**
     * This field and the next two hold the result of the most recent call and are shared by all
     * methods, so a later call replaces an earlier call's result.
     */
    private boolean stateSuccess;
    private Identifiable data;
    private List<? extends Identifiable> dataArray;

    //db相關
    GenericHelper<Identifiable> db;

    /**
     * @param classInfoClass 繼承自 Identifiable class
     */
    public BaseData(Context context, Class<? extends Identifiable> classInfoClass) {
        this.context = context;
        this.classInfoClass = classInfoClass;
        // For example, if the app_name string resource is "App", the file name becomes "App.db".
        // Every BaseData in the same app therefore opens the same database file.
        this.DB_NAME = context.getString(R.string.app_name) + ".db";
        this.fd = new RawFaceData(context, DB_NAME, true);
    }

    public boolean isSuccess() {
        return stateSuccess;
    }

    public Identifiable getResult() {
        return data;
    }

    public List<? extends Identifiable> getResultArray() {
        // dataArray is assigned only by selectArray, so selectArray must be called before this
        // method.
        JKLog.d(TAG,"BaseAccess "+dataArray.size());
        return dataArray;
    }

    //////////////////select/////////////////////////////////
    public int count(String where) {
        // Returns 0 when the select finds no rows, and the number of rows found otherwise.
        return selectArray(where) ? dataArray.size() : 0;
    }

    public boolean select(String where) {
        initDBAction(false);
        // Sets data to whatever the helper returns, so a lookup that matches nothing clears the
        // previous result.
        this.data = db.selectSingle(where);
        endTrans(false);

        return this.data != null;
    }

    public boolean select(int _id) {
        initDBAction(false);
        this.data = db.selectSingle(_id);
        endTrans(false);

        return this.data != null;
    }

    public boolean selectArray(String where) {
        initDBAction(true);
        this.dataArray = db.select(where);
        endTrans(true);

        return dataArray != null && dataArray.size() > 0;
    }

    public int selectCount(String where) {
        initDBAction(false);
        int count = db.selectCount(where);
        endTrans(true);

        return count;
    }

    //////////////////update/////////////////////////////////

    /**
     * 更新 傳入的值
     */
    public boolean update(Identifiable data) {
        // The edit mode is opened before the write and closed after it. Every write method in this
        // class follows the same bracketing.
        fd.startEdit();
        initDBAction(false);
        this.stateSuccess = db.update(data);
        endTrans(false);
        fd.endEdit(); //手動關閉editMode
        return stateSuccess;
    }

    /**
     * 更新後的data 會存於 this.data
     */
    public boolean updateToResult(Identifiable data) {
        fd.startEdit();
        initDBAction(false);
        // The new record takes over the _id of the previous result, so the row that was last
        // selected is the one overwritten. If there was no earlier result, the incoming record's
        // own _id is used.
        Identifiable old = this.data;
        this.data = data;
        if (old != null)
            this.data.set_id(old.get_id());
        this.stateSuccess = db.update(this.data);
        endTrans(false);
        fd.endEdit(); //手動關閉editMode
        return stateSuccess;
    }

    public void updateForProgress(ArrayList<? extends Identifiable> datas, OnDBUpdate onDBUpdate) {
        fd.startEdit();
        initDBAction(false);
        int countNow = 0;
        // stateSuccess is reassigned on each pass, so after the loop it holds only the outcome of
        // the last update.
        for (Identifiable data : datas) {
            countNow++;
            this.stateSuccess = db.update(data);
            onDBUpdate.Progress(countNow);
        }
        endTrans(false);
        fd.endEdit(); //手動關閉editMode
        // onDone runs only after the edit mode has been closed; for an empty list it reports 0 and
        // Progress is never called.
        onDBUpdate.onDone(countNow);
    }

    public boolean updateArray(ArrayList<? extends Identifiable> datas) {
        fd.startEdit();
        initDBAction(true);
        for (Identifiable data : datas) {
            this.stateSuccess = db.update(data);
        }
        endTrans(true);
        fd.endEdit(); //手動關閉editMode
        return stateSuccess;
    }

    //////////////////insert/////////////////////////////////
    public boolean insert(Identifiable data) {
        fd.startEdit();
        initDBAction(false);
        this.stateSuccess = db.insert(data);
        endTrans(false);
        fd.endEdit(); //手動關閉editMode
        return stateSuccess;
    }

    public void insertArrayForProgress(ArrayList<? extends Identifiable> datas, OnDBUpdate onDBUpdate) {
        fd.startEdit();
        int countNow = 0;
        initDBAction(false);
        for (Identifiable data : datas) {
            countNow++;
            this.stateSuccess = db.insert(data);
            onDBUpdate.Progress(countNow);
        }
        endTrans(true);
        fd.endEdit(); //手動關閉editMode
        onDBUpdate.onDone(countNow);
    }

    public boolean insertArray(ArrayList<? extends Identifiable> datas) {
        fd.startEdit();
        initDBAction(true);
        for (Identifiable data : datas) {
            // As in the update loop, the return value reflects only the last insert. An empty list
            // returns whatever stateSuccess held before the call.
            this.stateSuccess = db.insert(data);
        }
        endTrans(true);
        fd.endEdit(); //手動關閉editMode
        return stateSuccess;
    }

    //////////////////delete/////////////////////////////////
    public boolean delete(String where) {
        fd.startEdit();
        initDBAction(false);
        this.stateSuccess = db.delete(where);
        endTrans(false);
        fd.endEdit(); //手動關閉editMode
        return stateSuccess;
    }

    public boolean deleteArray(ArrayList<? extends Identifiable> datas) {
        fd.startEdit();
        initDBAction(true);
        for (Identifiable data : datas) {
            // Each record is deleted by its _id, so the records must already carry the ids that
            // were assigned when they were stored.
            this.stateSuccess = db.delete(data.get_id());
        }
        endTrans(true);
        fd.endEdit(); //手動關閉editMode
        return stateSuccess;
    }

    /**
     * Builds the helper once, bound to classInfoClass, and reuses it on every later call; the
     * isMulti argument does not change this.
     */
    private void initDBAction(boolean isMulti){
        if (db == null) db = new GenericHelper<>(fd, classInfoClass);
    }

    private void endTrans(boolean isCommit){

    }
}
