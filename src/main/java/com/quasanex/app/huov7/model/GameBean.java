/*
 * Game record as parsed from the server, with display text, type tags, consult counts, video and
 * download links, and optional rebate settings. Most strings default to empty and the tag list
 * starts empty. score, videoCoverImage, type and rebateParam have no default and stay null when
 * nothing fills them. type is the only field that can be replaced after construction, through
 * setType; every other field is read-only.
 */
package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

public class GameBean {
    private String gameid = "";
    private String gamename = "";
    private String icon = "";
    private String size = "";
    /**
     * Unlike most strings here, score has no default, so getScore can return null; the same holds
     * for videoCoverImage.
     */
    private String score;
    private int scoredCount;
    /**
     * Starts as an empty object whose two counts are zero.
     */
    private ConsultInfoBean consultInfo = new ConsultInfoBean();
    private List<String> gameTypeList = new ArrayList<>();
    /**
     * Has no default and may be null. It is the only field with a setter, so callers can swap the
     * tag list after parsing.
     */
    private List<TypeBean> type;
    /**
     * isCommon, is_collect, isRelease and isDynamicServer are held as ints, not booleans; this
     * class gives no meaning to their values.
     */
    private int isCommon;
    private int is_collect;
    private int isRelease;
    /**
     * Stored as a raw long; this class does not fix its unit.
     */
    private long gameIssueTime;
    private int isDynamicServer;
    private String dynamicServerDescribe = "";
    private String videoUrl = "";
    private String videoCoverImage;
    private String downloadUrl = "";
    private String description = "";
    private boolean isLogin;
    /**
     * Has no default, so getRebateParam returns null unless the parser fills it.
     */
    private RebateInfoBean rebateParam;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getIcon() {
        return icon;
    }

    public String getSize() {
        return size;
    }

    public String getScore() {
        return score;
    }

    public int getScoredCount() {
        return scoredCount;
    }

    public ConsultInfoBean getConsultInfo() {
        return consultInfo;
    }

    public List<String> getGameTypeList() {
        return gameTypeList;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    public int getIsCommon() {
        return isCommon;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public long getGameIssueTime() {
        return gameIssueTime;
    }

    public int getIsDynamicServer() {
        return isDynamicServer;
    }

    public String getDynamicServerDescribe() {
        return dynamicServerDescribe;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCoverImage() {
        return videoCoverImage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public RebateInfoBean getRebateParam() {
        return rebateParam;
    }

    /**
     * Two read-only counters that default to zero.
     */
    public static class ConsultInfoBean {
        private int answerCount;
        private int playerCount;

        public int getAnswerCount() {
            return answerCount;
        }

        public int getPlayerCount() {
            return playerCount;
        }
    }

    /**
     * A named type tag with a list order value; nothing in this class sorts by that value.
     */
    public static class TypeBean {
        private String name = "";
        private int listorder;

        public String getName() {
            return name;
        }

        public int getListorder() {
            return listorder;
        }
    }
}
