package com.quasanex.app.huov7.model;

/**
 * A gift's details; gameName, nickname and giftCode are filled for a gift already claimed.
 */
public class Gift_Detail_Bean {
    private String giftName = "";
    private String gameName = "";
    private String content = "";
    private String useDesc = "";
    private String conditionText = "";
    private String nickname = "";
    private String giftCode = "";

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public String getConditionText() {
        return conditionText;
    }

    public void setConditionText(String conditionText) {
        this.conditionText = conditionText;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    @Override
    public String toString() {
        return "Gift_Detail_Bean{" + "giftName=" + giftName + ", gameName=" + gameName + ", content=" + content + ", useDesc=" + useDesc + ", conditionText=" + conditionText + ", nickname=" + nickname + ", giftCode=" + giftCode + "}";
    }
}
