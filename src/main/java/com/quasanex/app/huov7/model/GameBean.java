package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A game as game/detail and game/guesslike send it. Times are Unix seconds.
 * Java on purpose: Kotlin callers read some members as properties and call others as
 * getX() methods, and read the int flags (isCommon, isRelease, ...) through getIsX().
 */
public class GameBean {
    private String gameid = "";
    private String gamename = "";
    private String icon = "";
    private String size = "";
    /** Score out of 10 as text; null when the game has no score. */
    private String score;
    private int scoredCount = 0;
    private ConsultInfoBean consultInfo = new ConsultInfoBean();
    private List<String> gameTypeList = new ArrayList<>();
    /** Tags; may be null. */
    private List<TypeBean> type;
    /** 1 = the game is shared between Android and iOS. */
    private int isCommon = 0;
    /** 1 = the user has made it a favourite. */
    private int is_collect = 0;
    /** 1 = released, 0 = trailer (first release still to come). */
    private int isRelease = 0;
    /** First-release time. */
    private long gameIssueTime = 0;
    /** 1 = servers open on demand. */
    private int isDynamicServer = 0;
    private String dynamicServerDescribe = "";
    private String videoUrl = "";
    private String videoCoverImage;
    /** Apk url that the download button fetches. */
    private String downloadUrl = "";
    /** Whether the request came with a logged-in token. */
    private boolean isLogin = false;
    private RebateInfoBean rebateParam;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getScoredCount() {
        return scoredCount;
    }

    public void setScoredCount(int scoredCount) {
        this.scoredCount = scoredCount;
    }

    public ConsultInfoBean getConsultInfo() {
        return consultInfo;
    }

    public void setConsultInfo(ConsultInfoBean consultInfo) {
        this.consultInfo = consultInfo;
    }

    public List<String> getGameTypeList() {
        return gameTypeList;
    }

    public void setGameTypeList(List<String> gameTypeList) {
        this.gameTypeList = gameTypeList;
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

    public void setIsCommon(int isCommon) {
        this.isCommon = isCommon;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public long getGameIssueTime() {
        return gameIssueTime;
    }

    public void setGameIssueTime(long gameIssueTime) {
        this.gameIssueTime = gameIssueTime;
    }

    public int getIsDynamicServer() {
        return isDynamicServer;
    }

    public void setIsDynamicServer(int isDynamicServer) {
        this.isDynamicServer = isDynamicServer;
    }

    public String getDynamicServerDescribe() {
        return dynamicServerDescribe;
    }

    public void setDynamicServerDescribe(String dynamicServerDescribe) {
        this.dynamicServerDescribe = dynamicServerDescribe;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverImage() {
        return videoCoverImage;
    }

    public void setVideoCoverImage(String videoCoverImage) {
        this.videoCoverImage = videoCoverImage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public RebateInfoBean getRebateParam() {
        return rebateParam;
    }

    public void setRebateParam(RebateInfoBean rebateParam) {
        this.rebateParam = rebateParam;
    }

    public static class ConsultInfoBean {
        private int answerCount = 0;
        private int playerCount = 0;

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public int getPlayerCount() {
            return playerCount;
        }

        public void setPlayerCount(int playerCount) {
            this.playerCount = playerCount;
        }
    }

    /**
     * A tag of the game; listorder 1, 4 and 5 are shown on the detail header.
     */
    public static class TypeBean {
        private String name = "";
        private int listorder = 0;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getListorder() {
            return listorder;
        }

        public void setListorder(int listorder) {
            this.listorder = listorder;
        }
    }
}
