/*
 * Read-only gift detail: names, content text, usage and condition descriptions, a nickname and the
 * gift code. Every field defaults to an empty string and none has a setter.
 */
package com.quasanex.app.huov7.model;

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

    public String getGameName() {
        return gameName;
    }

    public String getContent() {
        return content;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public String getConditionText() {
        return conditionText;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGiftCode() {
        return giftCode;
    }
}
