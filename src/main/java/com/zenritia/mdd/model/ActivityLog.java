/*
 * Realm model for one activity log entry, keyed by a string id, holding a user email, a tag, a
 * message, a level name and a creation time, with plain getters and setters over each field.
 */
package com.zenritia.mdd.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class ActivityLog extends RealmObject {

    /**
     * Realm rejects a second object with the same logId, so each entry must be given a unique id.
     */
    @PrimaryKey
    private String logId;
    private String email;
    private String tag;
    private String message;
    private String logLevel;
    private Date createDate;

    /**
     * Realm needs a public no-argument constructor to build the objects it manages.
     */
    public ActivityLog() {}

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
