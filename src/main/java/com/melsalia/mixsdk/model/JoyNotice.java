/*
 * Process-wide notice store kept entirely in static state, with a fluent entity type for building
 * entries. Entries go through addNotice, and readers use getNotices or getCounts. NOTICE_SWITCH is
 * a public flag that mockNotices turns on. No method is synchronized, so callers on several
 * threads share the same unguarded list.
 */
package com.melsalia.mixsdk.model;

import java.util.ArrayList;

/**
 * 公告信息
 */

public class JoyNotice {
    /**
     * Raw list shared by all callers and replaced outright by setNotices.
     */
    private static ArrayList notices = new ArrayList();
    public static boolean NOTICE_SWITCH = false;
    /**
     * A fixed code constant exposed for callers; nothing in this class reads it.
     */
    public static final int SHOW_NOTICE_CODE = 1234;

    public static void addNotice(JoyNoticeEntity noticeEntity) {
        notices.add(noticeEntity);
    }

    public static JoyNoticeEntity buildNotice() {
        return new JoyNoticeEntity();
    }

    public static void clear() {
        notices.clear();
    }

    public static int getCounts() {
        return notices.size();
    }

    /**
     * Returns the live list rather than a copy, so callers' changes alter the stored notices.
     */
    public static ArrayList getNotices() {
        return notices;
    }

    /**
     * Replaces the current notices with five sample entries titled title0 to title4, all with the
     * same date and url. It also turns the switch on.
     */
    public static void mockNotices() {
        clear();
        NOTICE_SWITCH = true;
        for (int i = 0; i < 5; ++i) {
            addNotice(buildNotice()
                    .title("title" + i)
                    .date("2019.12.25")
                    .url("http://www.baidu.com"));
        }
    }

    public static void setNotices(ArrayList notices) {
        // Keeps the caller's list itself, so later changes by the caller show through here.
        // Passing null makes the other static methods throw.
        JoyNotice.notices = notices;
    }

    /**
     * Notice entry whose setters return the entry itself, so that calls can be chained after
     * buildNotice.
     */
    public static class JoyNoticeEntity {
        private String date;
        private String msg;
        private String title;
        private int type;
        private String url;

        public JoyNoticeEntity date(String date) {
            this.date = date;
            return this;
        }

        public String getDate() {
            return this.date;
        }

        public String getMsg() {
            return this.msg;
        }

        public String getTitle() {
            return this.title;
        }

        public int getType() {
            return this.type;
        }

        public String getUrl() {
            return this.url;
        }

        public JoyNoticeEntity msg(String msg) {
            this.msg = msg;
            return this;
        }

        public JoyNoticeEntity title(String title) {
            this.title = title;
            return this;
        }

        public JoyNoticeEntity type(int type) {
            this.type = type;
            return this;
        }

        public JoyNoticeEntity url(String url) {
            this.url = url;
            return this;
        }
    }
}
