/*
 * Realm model for a received notification. MDDFirebaseMessagingService stores it with a UUID key,
 * the message body as title, the formatted receipt time as message, the receipt date and a
 * function code.
 */
package com.zenritia.mdd.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class MDDNotification extends RealmObject {

    //set notificationID as primary key
    @PrimaryKey
    private String notificationId;
    private String title;
    private String message;
    private Date notificationDate;
    /**
     * Free-form code string; the messaging service writes "A" for every notification it stores.
     */
    private String function;

    public MDDNotification() {}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * Realm does not allow the primary key of an object it already manages to change, so set the
     * id only before the object is stored, or pass it to createObject.
     */
    public void setNotificationId(String id) {
        this.notificationId = id;
    }

    public Date getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(Date date) {
        this.notificationDate = date;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }
}
