/*
 * Holds a lucky-draw result: code, message, a remaining count, the prize pool and past win records
 * kept as plain strings. These fields sit directly on the class instead of inside a nested data
 * object. Each PrizePoolBean describes one prize, and nothing here selects or weights prizes.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class SingupLuckInfo {

        private Integer code;
        /**
         * Integer, so it is null when never set. Unboxing it, as in getLastCount() > 0, throws
         * NullPointerException in that case.
         */
        private Integer lastCount;
        private String message;
        /**
         * Both lists stay null until set, and their setters keep the caller's list itself rather
         * than a copy.
         */
        private List<PrizePoolBean> prizePool;
        private List<String> winRecord;

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public Integer getLastCount() {
            return lastCount;
        }

        public void setLastCount(Integer lastCount) {
            this.lastCount = lastCount;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<PrizePoolBean> getPrizePool() {
            return prizePool;
        }

        public void setPrizePool(List<PrizePoolBean> prizePool) {
            this.prizePool = prizePool;
        }

        public List<String> getWinRecord() {
            return winRecord;
        }

        public void setWinRecord(List<String> winRecord) {
            this.winRecord = winRecord;
        }

        /**
         * One prize entry. Every field is boxed or a String, so any of them may be null, including
         * id.
         */
        public static class PrizePoolBean {

            private Integer id;
            private String prizeName;
            private Integer type;
            private Integer prizeValue;
            private Integer effectiveDays;
            private Integer priceLimit;
            /**
             * Kept as a String, not a number, and nothing here parses it. A caller that needs
             * arithmetic must convert it and handle text that is not numeric.
             */
            private String rate;
            private String prizePicture;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getPrizeName() {
                return prizeName;
            }

            public void setPrizeName(String prizeName) {
                this.prizeName = prizeName;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public Integer getPrizeValue() {
                return prizeValue;
            }

            public void setPrizeValue(Integer prizeValue) {
                this.prizeValue = prizeValue;
            }

            public Integer getEffectiveDays() {
                return effectiveDays;
            }

            public void setEffectiveDays(Integer effectiveDays) {
                this.effectiveDays = effectiveDays;
            }

            public Integer getPriceLimit() {
                return priceLimit;
            }

            public void setPriceLimit(Integer priceLimit) {
                this.priceLimit = priceLimit;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getPrizePicture() {
                return prizePicture;
            }

            public void setPrizePicture(String prizePicture) {
                this.prizePicture = prizePicture;
            }
        }
    }
