/*
 * Carries one password entry between PasswordDAO and its callers: getEntriesForGroupId and
 * getEntryById return filled entries and saveEntry writes one back, each taking the tresor
 * password, which the DAO's SQL uses. That tresor password is passed beside the entry and is
 * separate from the entry's own password field. The class itself is plain fields with accessors
 * and no checks.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.Date;

/**
 * One entry of a password group (table password_entry), held decrypted in memory. An id of 0
 * marks an entry that has not been saved yet.
 */
public class PasswordEntry {

    private int id;
    /**
     * Id of the PasswordGroup the entry belongs to; a group's entries are read with
     * getEntriesForGroupId.
     */
    private int groupId;
    /**
     * Index of the icon (icons/16x16/password/icons/icon_&lt;n&gt;.png).
     */
    private int icon;
    private String title;
    private String username;
    private String url;
    /**
     * The stored secret of this entry, distinct from the tresor password the DAO methods take.
     */
    private String password;
    private String comment;
    /**
     * Day the entry expires, or null.
     */
    private Date expireTime;
    /**
     * Name of the attached file; null when there is no attachment.
     */
    private String attachmentName;
    /**
     * Goes with attachmentName; the array is stored and returned by reference, not copied, so
     * changes to it by a caller show up in this entry.
     */
    private byte[] attachmentData;
    /**
     * Only administrators see admin entries.
     */
    private boolean admin;
    /**
     * Create and change stamps; nothing in this class sets them, so they stay null and 0 until the
     * DAO or a caller does.
     */
    private Date createTime;
    private int createBy;
    private Date changeTime;
    private int changeBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        // Any int is accepted; the class does not check that an icon with this index exists.
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public byte[] getAttachmentData() {
        return attachmentData;
    }

    public void setAttachmentData(byte[] attachmentData) {
        this.attachmentData = attachmentData;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public int getChangeBy() {
        return changeBy;
    }

    public void setChangeBy(int changeBy) {
        this.changeBy = changeBy;
    }
}
