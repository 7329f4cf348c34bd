/*
 * Announcement record with title, type number and type name, author and creation time. No code
 * here assigns the fields, so they hold whatever a deserializer fills in, or null and 0.
 */
package com.evnenor.minervasubstitutedriving.model;

public class Announcement {

    private String title;
    private int messagetype;
    private String messagetypename;
    private String user_name;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public int getMessagetype() {
        return messagetype;
    }

    public String getMessagetypename() {
        return messagetypename;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCreatetime() {
        return createtime;
    }
}
