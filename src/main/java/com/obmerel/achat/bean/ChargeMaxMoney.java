/*
 * Holds one DataBean with two string amount limits, one for a transfer and one for a single red
 * envelope. Comparing an entered amount against them needs parsing, e.g. "200.00" to 200.0.
 */
package com.obmerel.achat.bean;

public class ChargeMaxMoney {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String maxTransferAmount;
        private String maxSingleRedEnvelopeAmount;

        public String getMaxTransferAmount() {
            return maxTransferAmount;
        }

        public String getMaxSingleRedEnvelopeAmount() {
            return maxSingleRedEnvelopeAmount;
        }
    }
}
