/*
 * Holds a sign-in task page result: a code and message, plus a DataBean with score figures,
 * sign-in counts, profile basics, task progress flags and a list of daily sign-in records. Every
 * member is a plain field with a getter and setter, and no value is derived from another. Boxed
 * Integer and Double fields stay null when never set. The int fields start at 0 or at their
 * initializer. Callers must treat the two kinds differently, because unboxing a null Integer
 * throws NullPointerException.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class SignUpTask {

    /**
     * Integer rather than int, so it can be null. Writing getCode() == 200 unboxes the value and
     * throws NullPointerException when code was never set.
     */
    private Integer code;
    private DataBean data;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Payload of the sign-in page. It mixes boxed fields, which may be null, with primitive
     * fields, which never are, so check the declared type before comparing a value.
     */
    public static class DataBean {
        //用户积分
        private Double rate;
        /**
         * surplusScore, myScore and rankLevel are boxed and may each be null independently.
         * Nothing here keeps them consistent with userIntegral.
         */
        private Integer surplusScore;
        private Integer myScore;
        private Integer rankLevel;

        //签到
        private Integer signNotice;//签到数目
        /**
         * signNotice and signDays are set separately, and setting one never updates the other.
         */
        private Integer signDays;//签到天数

        //用户信息
        private Integer userId;
        private String nickname;
        private String avatar;
        /**
         * isVip and isPrettyNum are Integer codes, not booleans. A test such as getIsVip() == 1
         * throws NullPointerException when the value is null.
         */
        private Integer isVip;
        private Integer isPrettyNum;

        //是否补签 null为会显示 0为不显示
        private Integer makeUpTaskFlag;
        /**
         * Here 0 means yes and 1 means no, the reverse of a nonzero-is-true reading. Testing it as
         * a boolean-style flag gives the opposite answer.
         */
        private Integer canGetDayVip;//是否有每日vip签0是1否

//消耗性任务 是否完成标识位  点过了就会显示完成（页面会显示最先完成的）2:已完成  1: 进行中
        //广告 是否完成
        private Integer showAdvFlag;
        //添加好友 是否完成
        private int addFriendCount;
        //在附近显示 是否完成
        private int showNearbyCount;
        //邀请好友 是否完成
        private int inviteCount;
        //聊天 是否完成
        private int showSixModalFlag;

        //其他信息
        //当前行为需要次数 设置等
        private int addFriendTotal;
        /**
         * Each Total field is a separate int from its Count field, and the class computes no
         * progress from them. For example, addFriendCount 2 and addFriendTotal 5 are stored as
         * given and never compared here.
         */
        private int showNearbyTotal;
        private int inviteTotal;

        //当前积分
        private int userIntegral;
        //是否领取 0 未领取  1 已领取
        private int signDrawPrizeStatus;
        // 四个任务表现为按完成顺序、显示在上面，最先完成的显示在最顶部
//一次性任务  0 去完成  1 进行中 2 已完成
        //广告 次数
        private Integer showAdvCount;
        /**
         * Starts at 0 instead of null, unlike showAdvCount and todayShowAdvCount. getTotalAdvCount
         * therefore returns 0 until set, though calling setTotalAdvCount(null) makes it null
         * again.
         */
        private Integer totalAdvCount = 0;
        private Integer todayShowAdvCount;
        //创建用户  注册永远为2
        private int taskOneFlag = 1;
        //完成用户信息
        private int taskTwoFlag = 1;
        //创建靓号
        private int taskThreeFlag = 1;
        //连续签到境界
        private int taskFourFlag = 1;
        //首次对话空气墙 flag
        private int taskFiveFlag = 1;
        //主动聊天 flag
        private int taskSixFlag = 1;

          /**
           * Null until set. The setter keeps the caller's list without copying it.
           */
          private List<SignRecordListBean>signRecordList;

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

        public Integer getIsVip() {
            return isVip;
        }

        public void setIsVip(Integer isVip) {
            this.isVip = isVip;
        }

        public Integer getIsPrettyNum() {
            return isPrettyNum;
        }

        public void setIsPrettyNum(Integer isPrettyNum) {
            this.isPrettyNum = isPrettyNum;
        }

        public Double getRate() {
            return rate;
        }

        public void setRate(Double rate) {
            this.rate = rate;
        }

        public Integer getSurplusScore() {
            return surplusScore;
        }

        public void setSurplusScore(Integer surplusScore) {
            this.surplusScore = surplusScore;
        }

        public Integer getMyScore() {
            return myScore;
        }

        public void setMyScore(Integer myScore) {
            this.myScore = myScore;
        }

        public Integer getRankLevel() {
            return rankLevel;
        }

        public void setRankLevel(Integer rankLevel) {
            this.rankLevel = rankLevel;
        }

        public Integer getSignDays() {
            return signDays;
        }

        public void setSignDays(Integer signDays) {
            this.signDays = signDays;
        }

        public Integer getSignNotice() {
            return signNotice;
        }

        public void setSignNotice(Integer signNotice) {
            this.signNotice = signNotice;
        }

        public Integer getShowAdvFlag() {
            return showAdvFlag;
        }

        public void setShowAdvFlag(Integer showAdvFlag) {
            this.showAdvFlag = showAdvFlag;
        }

        public Integer getShowAdvCount() {
            return showAdvCount;
        }

        public void setShowAdvCount(Integer showAdvCount) {
            this.showAdvCount = showAdvCount;
        }

        public Integer getTodayShowAdvCount() {
            return todayShowAdvCount;
        }

        public void setTodayShowAdvCount(Integer todayShowAdvCount) {
            this.todayShowAdvCount = todayShowAdvCount;
        }

        /**
         * Returns the boxed value as is, so the null case described on the field reaches the
         * caller and must be tested before unboxing.
         */
        public Integer getMakeUpTaskFlag() {
            return makeUpTaskFlag;
        }

        public void setMakeUpTaskFlag(Integer makeUpTaskFlag) {
            this.makeUpTaskFlag = makeUpTaskFlag;
        }

        public Integer getCanGetDayVip() {
            return canGetDayVip;
        }

        public void setCanGetDayVip(Integer canGetDayVip) {
            this.canGetDayVip = canGetDayVip;
        }

        public List<SignRecordListBean> getSignRecordList() {
            return signRecordList;
        }

        public void setSignRecordList(List<SignRecordListBean> signRecordList) {
            this.signRecordList = signRecordList;
        }

        public Integer getTotalAdvCount() {
            return totalAdvCount;
        }

        public void setTotalAdvCount(Integer totalAdvCount) {
            this.totalAdvCount = totalAdvCount;
        }

        /**
         * The task flags are primitive ints starting at 1, so they are never null. A flag that was
         * never set reads as 1, not 0.
         */
        public int getTaskOneFlag() {
            return taskOneFlag;
        }

        public void setTaskOneFlag(int taskOneFlag) {
            this.taskOneFlag = taskOneFlag;
        }

        public int getTaskTwoFlag() {
            return taskTwoFlag;
        }

        public void setTaskTwoFlag(int taskTwoFlag) {
            this.taskTwoFlag = taskTwoFlag;
        }

        public int getTaskThreeFlag() {
            return taskThreeFlag;
        }

        public void setTaskThreeFlag(int taskThreeFlag) {
            this.taskThreeFlag = taskThreeFlag;
        }

        public int getTaskFourFlag() {
            return taskFourFlag;
        }

        public void setTaskFourFlag(int taskFourFlag) {
            this.taskFourFlag = taskFourFlag;
        }

        public int getTaskFiveFlag() {
            return taskFiveFlag;
        }

        public void setTaskFiveFlag(int taskFiveFlag) {
            this.taskFiveFlag = taskFiveFlag;
        }

        public int getTaskSixFlag() {
            return taskSixFlag;
        }

        public void setTaskSixFlag(int taskSixFlag) {
            this.taskSixFlag = taskSixFlag;
        }

        public int getAddFriendCount() {
            return addFriendCount;
        }

        public void setAddFriendCount(int addFriendCount) {
            this.addFriendCount = addFriendCount;
        }

        public int getAddFriendTotal() {
            return addFriendTotal;
        }

        public void setAddFriendTotal(int addFriendTotal) {
            this.addFriendTotal = addFriendTotal;
        }

        public int getShowNearbyCount() {
            return showNearbyCount;
        }

        public void setShowNearbyCount(int showNearbyCount) {
            this.showNearbyCount = showNearbyCount;
        }

        public int getShowNearbyTotal() {
            return showNearbyTotal;
        }

        public void setShowNearbyTotal(int showNearbyTotal) {
            this.showNearbyTotal = showNearbyTotal;
        }

        public int getInviteCount() {
            return inviteCount;
        }

        public void setInviteCount(int inviteCount) {
            this.inviteCount = inviteCount;
        }

        public int getInviteTotal() {
            return inviteTotal;
        }

        public void setInviteTotal(int inviteTotal) {
            this.inviteTotal = inviteTotal;
        }

        public int getUserIntegral() {
            return userIntegral;
        }

        public void setUserIntegral(int userIntegral) {
            this.userIntegral = userIntegral;
        }

        public int getSignDrawPrizeStatus() {
            return signDrawPrizeStatus;
        }

        public void setSignDrawPrizeStatus(int signDrawPrizeStatus) {
            this.signDrawPrizeStatus = signDrawPrizeStatus;
        }

        public int getShowSixModalFlag() {
            return showSixModalFlag;
        }

        public void setShowSixModalFlag(int showSixModalFlag) {
            this.showSixModalFlag = showSixModalFlag;
        }

        /**
         * One day entry in signRecordList. All four fields are null until set. signDate and
         * weekInfo are kept as raw strings with no date parsing here.
         */
        public static class SignRecordListBean {
            //签到状态（0：未签到；1：已签到）
            private Integer status;
            // 签到分数
            private Integer score;
            // 签到日期时间
            private String signDate;
            // 周信息
            private String weekInfo;

            public String getSignDate() {
                return signDate;
            }

            public void setSignDate(String signDate) {
                this.signDate = signDate;
            }

            public String getWeekInfo() {
                return weekInfo;
            }

            public void setWeekInfo(String weekInfo) {
                this.weekInfo = weekInfo;
            }

            /**
             * Returns an Integer, so a null status matches neither documented value and must be
             * handled before comparing with 0 or 1.
             */
            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public Integer getScore() {
                return score;
            }

            public void setScore(Integer score) {
                this.score = score;
            }
        }
    }
}
