/*
 * Holds one red-packet detail result: an integer code, a message string and a DataBean payload
 * describing the packet, its sender and the people who received it. DataBean is not Parcelable.
 * Only the receiver entries in ReceiveRedEnvelopesListBean are, so a single receiver can be
 * written to an Android Parcel but the whole result cannot. Every member is a plain field behind a
 * getter and setter that does no checking and stores the argument it is given.
 */
package com.obmerel.achat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 红包领取信息
 */

public class RedPacketInfo {

    /**
     * Nothing in this class interprets code or message, so callers decide what a given code means.
     */
    private int code;
    /**
     * Stays null until setData is called, so a chained call such as getData().getStatus() needs a
     * null check on getData() first.
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
     * Payload describing the packet and its receivers. Unset int fields read as 0 and unset String
     * and List fields read as null. The explicit =0 initializers give the same values Java would
     * use anyway.
     */
    public static class DataBean {

        /**
         * The receiver entries keep their own outTradeNo, sendUserId, nickname and avatar fields.
         * Setting them here does not change the entries, and the entries do not change these.
         */
        private String outTradeNo;
        private int sendUserId;
        private String sendNickname;
        private String sendAvatar;
        /**
         * Money values such as totalFee and amount are ints, so they hold no fraction, and no unit
         * conversion happens in this class.
         */
        private int totalFee;
        /**
         * These times are ints, so they cannot exceed 2147483647. Nothing here checks that
         * timeStart comes before timeEnd or timeExpire.
         */
        private int timeStart;
        private int timeEnd;
        private int timeExpire;
        private int status;
        /**
         * amount and myAmount are separate fields, and no field in DataBean is computed from
         * another. For example, setting stock never changes sendReCount.
         */
        private int amount=0;
        private String blessingWords;
        /**
         * Null until set. The setter keeps the caller's list itself, so later changes to that list
         * show through getReceiveRedEnvelopesList.
         */
        private List<ReceiveRedEnvelopesListBean> receiveRedEnvelopesList;
        private int sendReCount=0;//红包领取人数
        private int stock=0;//剩余领取次数
        private int redEnvelopesType=0;//普通 0  碰运气 1
        private int myAmount=0;//拼手气  显示自己领取的金额  大于0 显示为已经领取
        private int isCanReceive=0;//能否立刻领取  0 能(去领取) 1不能(显示结束)

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public int getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(int sendUserId) {
            this.sendUserId = sendUserId;
        }

        public String getSendNickname() {
            return sendNickname;
        }

        public void setSendNickname(String sendNickname) {
            this.sendNickname = sendNickname;
        }

        public String getSendAvatar() {
            return sendAvatar;
        }

        public void setSendAvatar(String sendAvatar) {
            this.sendAvatar = sendAvatar;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public int getTimeStart() {
            return timeStart;
        }

        public void setTimeStart(int timeStart) {
            this.timeStart = timeStart;
        }

        public int getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(int timeEnd) {
            this.timeEnd = timeEnd;
        }

        public int getTimeExpire() {
            return timeExpire;
        }

        public void setTimeExpire(int timeExpire) {
            this.timeExpire = timeExpire;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBlessingWords() {
            return blessingWords;
        }

        public void setBlessingWords(String blessingWords) {
            this.blessingWords = blessingWords;
        }

        public List<ReceiveRedEnvelopesListBean> getReceiveRedEnvelopesList() {
            return receiveRedEnvelopesList;
        }

        public void setReceiveRedEnvelopesList(List<ReceiveRedEnvelopesListBean> receiveRedEnvelopesList) {
            this.receiveRedEnvelopesList = receiveRedEnvelopesList;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getSendReCount() {
            return sendReCount;
        }

        public void setSendReCount(int sendReCount) {
            this.sendReCount = sendReCount;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getRedEnvelopesType() {
            return redEnvelopesType;
        }

        public void setRedEnvelopesType(int redEnvelopesType) {
            this.redEnvelopesType = redEnvelopesType;
        }

        public int getMyAmount() {
            return myAmount;
        }

        public void setMyAmount(int myAmount) {
            this.myAmount = myAmount;
        }

        public int getIsCanReceive() {
            return isCanReceive;
        }

        public void setIsCanReceive(int isCanReceive) {
            this.isCanReceive = isCanReceive;
        }

        /**
         * One receiver entry, made Parcelable so it can be written to and rebuilt from an Android
         * Parcel. Its only declared constructor reads a Parcel, so there is no no-argument
         * constructor. Entries are rebuilt through CREATOR.
         */
        public static class ReceiveRedEnvelopesListBean implements Parcelable {

            private String outTradeNo;
            private int sendUserId;
            private String sendNickname;
            private String sendAvatar;
            private int amount;
            private int receiveAt;
            private int isBestLuck;//是否是最佳手气
            private int redEnvelopesType;//普通红包还是碰运气
            /**
             * The 0 initializer only holds until the Parcel constructor runs, and that constructor
             * overwrites this field along with the other eight.
             */
            private int isshowtip=0;

            /**
             * Reads the nine fields in exactly the order writeToParcel writes them. A Parcel has
             * no field names, so position is the only key. Example: if an extra int were written
             * after amount but not read here, receiveAt would receive that extra value, and every
             * later field down to isshowtip would shift by one.
             */
            protected ReceiveRedEnvelopesListBean(Parcel in) {
                outTradeNo = in.readString();
                sendUserId = in.readInt();
                sendNickname = in.readString();
                sendAvatar = in.readString();
                amount = in.readInt();
                receiveAt = in.readInt();
                isBestLuck = in.readInt();
                redEnvelopesType=in.readInt();
                isshowtip=in.readInt();
            }

            /**
             * Android looks up this public static field by name to rebuild entries.
             * createFromParcel delegates to the Parcel constructor. newArray returns an array of
             * the requested size whose slots are all null.
             */
            public static final Creator<ReceiveRedEnvelopesListBean> CREATOR = new Creator<ReceiveRedEnvelopesListBean>() {
                @Override
                public ReceiveRedEnvelopesListBean createFromParcel(Parcel in) {
                    return new ReceiveRedEnvelopesListBean(in);
                }

                @Override
                public ReceiveRedEnvelopesListBean[] newArray(int size) {
                    return new ReceiveRedEnvelopesListBean[size];
                }
            };

            public String getOutTradeNo() {
                return outTradeNo;
            }

            public void setOutTradeNo(String outTradeNo) {
                this.outTradeNo = outTradeNo;
            }

            public int getSendUserId() {
                return sendUserId;
            }

            public void setSendUserId(int sendUserId) {
                this.sendUserId = sendUserId;
            }

            public String getSendNickname() {
                return sendNickname;
            }

            public void setSendNickname(String sendNickname) {
                this.sendNickname = sendNickname;
            }

            public String getSendAvatar() {
                return sendAvatar;
            }

            public void setSendAvatar(String sendAvatar) {
                this.sendAvatar = sendAvatar;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getReceiveAt() {
                return receiveAt;
            }

            public void setReceiveAt(int receiveAt) {
                this.receiveAt = receiveAt;
            }

            public int getIsBestLuck() {
                return isBestLuck;
            }

            public void setIsBestLuck(int isBestLuck) {
                this.isBestLuck = isBestLuck;
            }

            public int getRedEnvelopesType() {
                return redEnvelopesType;
            }

            public void setRedEnvelopesType(int redEnvelopesType) {
                this.redEnvelopesType = redEnvelopesType;
            }

            public int getIsshowtip() {
                return isshowtip;
            }

            public void setIsshowtip(int isshowtip) {
                this.isshowtip = isshowtip;
            }

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the fields in the same order the Parcel constructor reads them and ignores
             * flags. Any field added here must also be read at the matching position in the
             * constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(outTradeNo);
                dest.writeInt(sendUserId);
                dest.writeString(sendNickname);
                dest.writeString(sendAvatar);
                dest.writeInt(amount);
                dest.writeInt(receiveAt);
                dest.writeInt(isBestLuck);
                dest.writeInt(redEnvelopesType);
                dest.writeInt(isshowtip);
            }
        }
    }
}
