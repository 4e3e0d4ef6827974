package com.shop.Attendto.model;

/**
 * One message category of the message centre, with its newest message and how many of its
 * messages are unread.
 */
public class SPMessageNotice {
    /** The category, as SPMessageListAdapter takes it: 0 notices, 1 activities, 2 logistics. */
    private int type;
    private String typeName;
    private String messageTitle;
    private String sendTimeText;
    /**
     * An int, so it reads 0 both when all are read and when the source leaves it out.
     */
    private int noRead;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getSendTimeText() {
        return sendTimeText;
    }

    public int getNoRead() {
        return noRead;
    }
}
