/*
 * Describes one channel: a DataBean with its int id, number, name, a password in two forms, extra
 * text, creation time and QR code text. It also holds a RecentDaysDataViewBean of four string
 * figures, for today, yesterday, the last 7 days and the last 30 days. All members are getters, so
 * every value, including each figure, stays null until filled from outside.
 */
package com.obmerel.achat.bean;

public class ChannelDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int here, while CreateChannelCallBack carries channelId as a string, so moving an id
         * between the two needs a conversion such as Integer.parseInt("42") giving 42.
         */
        private int channelId;
        private String channelNumber;
        private RecentDaysDataViewBean recentDaysDataView;
        private String channelName;
        private String channelPassword;
        private String channelExtra;
        private String createdAt;
        private String channelQrCodeTxt;
        private String channelPasswordFull;

        public int getChannelId() {
            return channelId;
        }

        public String getChannelNumber() {
            return channelNumber;
        }

        public RecentDaysDataViewBean getRecentDaysDataView() {
            return recentDaysDataView;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelPassword() {
            return channelPassword;
        }

        public String getChannelExtra() {
            return channelExtra;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getChannelQrCodeTxt() {
            return channelQrCodeTxt;
        }

        public String getChannelPasswordFull() {
            return channelPasswordFull;
        }

        /**
         * The figures are strings, so summing or comparing them needs parsing first.
         */
        public static class RecentDaysDataViewBean {

            private String todayValue;
            private String yesterdayValue;
            private String nearly7DaysValue;
            private String nearly30DaysValue;

            public String getTodayValue() {
                return todayValue;
            }

            public String getYesterdayValue() {
                return yesterdayValue;
            }

            public String getNearly7DaysValue() {
                return nearly7DaysValue;
            }

            public String getNearly30DaysValue() {
                return nearly30DaysValue;
            }
        }
    }
}
