/*
 * Carries one ranking response: a status code and message, a list of ranked entries (DataBean), a
 * separate entry for the current user (DataSelfBean), a display title and a refresh time. Every
 * member is a plain field behind a getter and setter, with no checks and no derived values, so
 * each getter returns whatever was last set. The two nested types hold mostly the same fields but
 * differ in defaults and in boxing, so code that copies values from one to the other must handle
 * nulls and unboxing itself.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class AchatRankData {

    private Integer code;
    private String message;
    /**
     * The list is kept by reference, so getData returns the same list object and changes made
     * through it show here; it is null until set.
     */
    private List<com.obmerel.achat.bean.AchatRankData.DataBean> data;
    private com.obmerel.achat.bean.AchatRankData.DataSelfBean dataSelf;


    /**
     * Starts as a fixed Chinese title, so getDayTitle returns text even when nothing set it;
     * setDayTitle(null) makes it null.
     */
    private String dayTitle="今日排名";

    /**
     * A primitive long starting at 0, so getRefreshTime never returns null, and an unset value
     * cannot be told apart from an explicit 0.
     */
    private long refreshTime=0;





    /**
     * Returns the boxed code, which is null until set; comparing it with an int unboxes it and
     * throws NullPointerException when it is null.
     */
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public com.obmerel.achat.bean.AchatRankData.DataSelfBean getDataSelf() {
        return dataSelf;
    }

    public void setDataSelf(com.obmerel.achat.bean.AchatRankData.DataSelfBean dataSelf) {
        this.dataSelf = dataSelf;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<com.obmerel.achat.bean.AchatRankData.DataBean> getData() {
        return data;
    }

    public void setData(List<com.obmerel.achat.bean.AchatRankData.DataBean> data) {
        this.data = data;
    }

    public String getDayTitle() {
        return dayTitle;
    }

    public void setDayTitle(String dayTitle) {
        this.dayTitle = dayTitle;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    /**
     * One entry of the ranking list. privilege, sPrivilege and nicknameColor start at 0, so their
     * getters return 0 rather than null when unset, while the other Integer fields start null;
     * dayScore and score are primitive and read 0.
     */
    public static class DataBean {

        private Integer userId;
        private String nickname;
        private String avatar;
        private Integer privilege=0;
        private Integer sPrivilege=0;
        private Integer nicknameColor=0;
        private Integer beautifulUID;
        private Integer rankLevel;
        private Integer rankNum;
        private Integer status;
        private int dayScore;
        private int score;
        /**
         * speedUp is a boxed Double that stays null unless set, so arithmetic on it needs a null
         * check first.
         */
        private Double speedUp;

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Integer getPrivilege() {
            return privilege;
        }

        public void setPrivilege(Integer privilege) {
            this.privilege = privilege;
        }

        /**
         * The accessors for sPrivilege are named getsPrivilege and setsPrivilege, keeping the
         * field's lowercase s after get and set.
         */
        public Integer getsPrivilege() {
            return sPrivilege;
        }

        public void setsPrivilege(Integer sPrivilege) {
            this.sPrivilege = sPrivilege;
        }

        public Integer getNicknameColor() {
            return nicknameColor;
        }

        public void setNicknameColor(Integer nicknameColor) {
            this.nicknameColor = nicknameColor;
        }

        public Integer getBeautifulUID() {
            return beautifulUID;
        }

        public void setBeautifulUID(Integer beautifulUID) {
            this.beautifulUID = beautifulUID;
        }

        public Integer getRankLevel() {
            return rankLevel;
        }

        public void setRankLevel(Integer rankLevel) {
            this.rankLevel = rankLevel;
        }

        public Integer getRankNum() {
            return rankNum;
        }

        public void setRankNum(Integer rankNum) {
            this.rankNum = rankNum;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public int getDayScore() {
            return dayScore;
        }

        /**
         * Takes a primitive int, so null cannot be passed here, unlike the Integer setters around
         * it.
         */
        public void setDayScore(int dayScore) {
            this.dayScore = dayScore;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public Double getSpeedUp() {
            return speedUp;
        }

        public void setSpeedUp(Double speedUp) {
            this.speedUp = speedUp;
        }
    }

    /**
     * The current user's own entry. Unlike DataBean, privilege has no default and stays null,
     * score is a boxed Integer, and surplusScore exists only here.
     */
    public static class DataSelfBean {

        private Integer userId;
        private String nickname;
        private String avatar;
        private Integer privilege;
        private Integer beautifulUID;
        private Integer rankLevel;
        private Integer rankNum;
        private Integer status;
        /**
         * dayScore is a primitive int although its getter and setter use Integer, so getDayScore
         * boxes the value and returns 0 rather than null when unset.
         */
        private int dayScore;
        private Integer score;
        private Double speedUp;
        private Integer surplusScore;

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Integer getPrivilege() {
            return privilege;
        }

        public void setPrivilege(Integer privilege) {
            this.privilege = privilege;
        }

        public Integer getBeautifulUID() {
            return beautifulUID;
        }

        public void setBeautifulUID(Integer beautifulUID) {
            this.beautifulUID = beautifulUID;
        }

        public Integer getRankLevel() {
            return rankLevel;
        }

        public void setRankLevel(Integer rankLevel) {
            this.rankLevel = rankLevel;
        }

        public Integer getRankNum() {
            return rankNum;
        }

        public void setRankNum(Integer rankNum) {
            this.rankNum = rankNum;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getDayScore() {
            return dayScore;
        }

        /**
         * Unboxes its argument into the int field, so setDayScore(null) throws
         * NullPointerException.
         */
        public void setDayScore(Integer dayScore) {
            this.dayScore = dayScore;
        }

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public Double getSpeedUp() {
            return speedUp;
        }

        public void setSpeedUp(Double speedUp) {
            this.speedUp = speedUp;
        }

        /**
         * surplusScore is null until set; list entries have no such field, so it exists only for
         * the current user.
         */
        public Integer getSurplusScore() {
            return surplusScore;
        }

        public void setSurplusScore(Integer surplusScore) {
            this.surplusScore = surplusScore;
        }
    }
}
