/*
 * Holds one ticket record that Gson can fill from either of two JSON shapes: one uses start_at,
 * end_at, update_at, verified_at and create_at, the other start, end, update_time, verified_time
 * and create_time. Each time getter returns the second shape's field and falls back to the first
 * when it is null or empty. Each time setter writes both fields, so a value reads back the same
 * whichever shape supplied it. The class also carries local state with no server key (_id,
 * eventId, needSync, ValidationResult) and a status-filtered keyword match over contact fields and
 * id.
 */
package raltetia.com.accupassmanager.model.ticketlist;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.grandroid.database.Identifiable;

public class EventTicket_V2 implements Identifiable, IEventTicket {
    @SerializedName("ticket_id")
    protected String Id;
    @SerializedName("name")
    protected String Name;
    @SerializedName("title")
    protected String Title;
    @SerializedName("price")
    protected String Price;
    @SerializedName("start_at")
    protected String StartAt;
    @SerializedName("end_at")
    protected String EndAt;
    @SerializedName("update_at")
    protected String UpdateAt;
    @SerializedName("verified_at")
    protected String VerifiedAt;
    @SerializedName("create_at")
    protected String CreateAt;
    @SerializedName("attention")
    protected String Attention;
    @SerializedName("email")
    protected String Email;
    @SerializedName("phone")
    protected String Phone;
    @SerializedName("status")
    protected int Status;
    @SerializedName("ticket_class_id")
    protected String TicketClassId;
    protected boolean needSync;//是否要與網路伺服器同步 如果為true則是要上傳 反之則是需要保留某些資料(驗票結果)
    protected int ValidationResult;//是否為成功驗票
    /**
     * _id is the Integer key returned through get_id and set_id for Identifiable, and it is null
     * until set.
     */
    protected Integer _id;
    protected String eventId;

    @SerializedName("start")
    protected String Start;
    @SerializedName("end")
    protected String End;
    @SerializedName("create_time")
    protected String CreateTime;
    @SerializedName("update_time")
    protected String UpdateTime;
    @SerializedName("verified_time")
    protected String VerifiedTime;
    @SerializedName("is_this_phone")
    protected boolean isThisPhone = false;

    public boolean isThisPhone() {
        return isThisPhone;
    }

    public void setThisPhone(boolean thisPhone) {
        isThisPhone = thisPhone;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public void setSuccess(boolean success) {

    }

    @SerializedName("ticketWebStatus")
    protected int ticketWebStatus;


    @Override
    public String getId() {
        return Id;
    }

    @Override
    public void setId(String id) {
        Id = id;
    }

    @Override
    public String getTicketClassId() {
        return TicketClassId;
    }

    @Override
    public void setTicketClassId(String ticketClassId) {
        TicketClassId = ticketClassId;
    }

    @Override
    public int getStatus() {
        return Status;
    }

    @Override
    public void setStatus(int status) {
        Status = status;
    }

    public int getTicketWebStatus() {
        return ticketWebStatus;
    }

    @Override
    public String getName() {
        // Falls back to the ticket id when Name is null or empty. For example, Id "A1" with Name
        // "" returns "A1".
        if (TextUtils.isEmpty(Name))
            return Id;
        return Name;
    }

    @Override
    public void setName(String name) {
        Name = name;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String getPrice() {
        return Price;
    }

    @Override
    public void setPrice(String price) {
        Price = price;
    }

    @Override
    public String getStart() {
        if (TextUtils.isEmpty(Start))
            return StartAt;
        return Start;
    }

    @Override
    public void setStart(String start) {
        // Writing both fields keeps getStart consistent whichever field Gson filled. It also makes
        // toString emit the same value under both keys.
        this.Start = start;
        this.StartAt = start;
    }

    @Override
    public String getEnd() {
        if (TextUtils.isEmpty(End))
            return EndAt;
        return End;
    }

    @Override
    public void setEnd(String end) {
        this.End = end;
        this.EndAt = end;
    }

    @Override
    public String getUpdateTime() {
        if (TextUtils.isEmpty(UpdateTime))
            return UpdateAt;
        return UpdateTime;
    }

    @Override
    public void setUpdateTime(String updateTime) {
        this.UpdateTime = updateTime;
        this.UpdateAt = updateTime;
    }

    @Override
    public String getVerifiedTime() {
        if (TextUtils.isEmpty(VerifiedTime))
            return VerifiedAt;
        return VerifiedTime;
    }

    @Override
    public void setVerifiedTime(String verifiedTime) {
        this.VerifiedTime = verifiedTime;
        this.VerifiedAt = verifiedTime;
    }

    @Override
    public String getAttention() {
        // Each "&=" becomes a newline on read, so "a&=b" returns "a", a line break, then "b". The
        // stored text keeps "&=", so toString emits the raw form. A null or empty value is
        // returned unchanged.
        if (!TextUtils.isEmpty(Attention))
            return Attention.replace("&=", "\n");

        return Attention;
    }

    @Override
    public void setAttention(String attention) {
        Attention = attention;
    }

    @Override
    public String getEmail() {
        return Email;
    }

    @Override
    public void setEmail(String email) {
        Email = email;
    }

    @Override
    public String getPhone() {
        return Phone;
    }

    @Override
    public void setPhone(String phone) {
        Phone = phone;
    }

    @Override
    public String getCreateTime() {
        if (TextUtils.isEmpty(CreateTime))
            return CreateAt;
        return CreateTime;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
        this.CreateAt = createTime;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public boolean isNeedSync() {
        return needSync;
    }

    @Override
    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    @Override
    public int getValidationResult() {
        return ValidationResult;
    }

    @Override
    public void setValidationResult(int validationResult) {
        ValidationResult = validationResult;
    }


    @Override
    public String toString() {
        // Serializes both time shapes and the local fields such as needSync and _id, with a new
        // Gson per call. Null fields are left out.
        return new Gson().toJson(this);
    }

    @Override
    public boolean toCheck_Mail_Name_Phone_Id(String keyWord, int type) {
        // keyWord must be non-null. Lower-casing both sides makes the match case-insensitive.
        String lKeyWord = keyWord.toLowerCase();
        // the search mode first restricts which ticket statuses can match
        switch (type) {
            // Type 0 keeps only Status 0, type 1 only Status 1, and type 2 every other status. Any
            // other type skips the filter and searches all tickets.
            case 0:
                if (Status != 0)
                    return false;
                break;
            case 1:
                if (Status != 1)
                    return false;
                break;
            case 2:
                if (Status == 0 || Status == 1)
                    return false;
                break;
        }
        // Fields are tried in the order email, name, phone, then id, and the first one that
        // contains the keyword returns true. Name is tested raw here, not through getName, so an
        // empty name does not fall back to the id.
        if (Email != null && Email.toLowerCase().contains(lKeyWord))
            return true;
        if (Name != null && Name.toLowerCase().contains(lKeyWord))
            return true;
        if (Phone != null && Phone.toLowerCase().contains(lKeyWord))
            return true;
        // Id has no null check, so any ticket that reaches this line needs a non-null Id.
        if (Id.toLowerCase().contains(lKeyWord))
            return true;
        return false;
    }


    @Override
    public Integer get_id() {
        return _id;
    }

    @Override
    public void set_id(Integer _id) {
        this._id = _id;
    }


}
