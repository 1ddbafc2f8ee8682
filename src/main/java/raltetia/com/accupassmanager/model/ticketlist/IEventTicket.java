/*
 * Declares the ticket contract that EventTicket_V2 implements: accessors for buyer contact
 * details, times, status, sync and validation state, plus a status-filtered keyword match. It
 * extends Serializable, so every implementation is Serializable too.
 */
package raltetia.com.accupassmanager.model.ticketlist;

import java.io.Serializable;

public interface IEventTicket extends Serializable {
    boolean isSuccess();

    String getAttention();

    void setAttention(String attention);

    String getCreateTime();

    void setCreateTime(String createTime);

    String getEmail();

    void setEmail(String email);

    String getEnd();

    void setEnd(String end);

    String getEventId();

    void setEventId(String eventId);

    String getId();

    void setId(String id);

    String getName();

    void setName(String name);

    boolean isNeedSync();

    void setNeedSync(boolean needSync);

    String getPhone();

    void setPhone(String phone);

    String getPrice();

    void setPrice(String price);

    String getStart();

    void setStart(String start);

    int getStatus();

    void setStatus(int status);

    void setSuccess(boolean success);

    String getTicketClassId();

    void setTicketClassId(String ticketClassId);

    String getTitle();

    void setTitle(String title);

    String getUpdateTime();

    void setUpdateTime(String updateTime);

    int getValidationResult();

    void setValidationResult(int validationResult);

    String getVerifiedTime();

    void setVerifiedTime(String verifiedTime);

    @Override
    String toString();

    /**
     * type picks a status filter before the keyword is matched. EventTicket_V2 handles 0, 1 and 2
     * and skips the filter for other values.
     */
    boolean toCheck_Mail_Name_Phone_Id(String keyWord, int type);
}
