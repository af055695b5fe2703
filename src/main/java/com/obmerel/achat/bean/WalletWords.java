/*
 * Holds a code plus old and new wallet word strings. All three are null until set, and nothing
 * checks that the old and new values differ.
 */
package com.obmerel.achat.bean;

public class WalletWords {

    private String code;
    private String oldWalletWord;
    private String newWalletWord;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewWalletWord() {
        return newWalletWord;
    }

    public void setNewWalletWord(String newWalletWord) {
        this.newWalletWord = newWalletWord;
    }

    public String getOldWalletWord() {
        return oldWalletWord;
    }

    public void setOldWalletWord(String oldWalletWord) {
        this.oldWalletWord = oldWalletWord;
    }
}
