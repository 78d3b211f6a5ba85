package de.renvofen.helpdesk.shared.entity;

import java.util.Date;

/**
 * A notice on the helpdesk bill board (table helpdesk_bill_board), shown until untilTime. The text
 * is kept twice, as plain text and styled (HTML). seenTime is when the logged-in user marked it as
 * read, null if never.
 */
public class BillBoardEntry {

    /**
     * 0 until save inserts the entry and writes the new id back.
     */
    private int id;
    /**
     * Plain and styled text are set separately; nothing here keeps them in step, so the caller has
     * to update both.
     */
    private String contentPlain;
    private String contentStyled;
    private Date untilTime;
    private Date createTime;
    /**
     * The audit fields stay 0 or null until they are set.
     */
    private int createBy;
    private Date changeTime;
    private int changeBy;
    private Date seenTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContentPlain() {
        return contentPlain;
    }

    public void setContentPlain(String contentPlain) {
        this.contentPlain = contentPlain;
    }

    public String getContentStyled() {
        return contentStyled;
    }

    public void setContentStyled(String contentStyled) {
        this.contentStyled = contentStyled;
    }

    public Date getUntilTime() {
        return untilTime;
    }

    public void setUntilTime(Date untilTime) {
        this.untilTime = untilTime;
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

    public Date getSeenTime() {
        return seenTime;
    }

    public void setSeenTime(Date seenTime) {
        this.seenTime = seenTime;
    }
}
