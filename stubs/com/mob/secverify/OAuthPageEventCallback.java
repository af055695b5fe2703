// Stand-in for SecVerify's auth-page event hooks: the app registers a handler per page event
// through initCallback. The stand-in never opens the page, so none of them is raised.
package com.mob.secverify;

public abstract class OAuthPageEventCallback {
    public abstract void initCallback(OAuthPageEventResultCallback cb);

    public static class OAuthPageEventResultCallback {
        /**
         * This stub keeps no handler and never calls one, unlike SecVerify, which calls each
         * handler registered here when the matching event happens on its auth page.
         */
        public void pageOpenCallback(PageOpenedCallback callback) {
        }

        public void loginBtnClickedCallback(LoginBtnClickedCallback callback) {
        }

        public void agreementPageClosedCallback(AgreementPageClosedCallback callback) {
        }

        public void agreementPageOpenedCallback(AgreementClickedCallback callback) {
        }

        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback callback) {
        }

        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback callback) {
        }

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback callback) {
        }

        public void pageCloseCallback(PageClosedCallback callback) {
        }
    }

    public interface PageOpenedCallback {
        void handle();
    }

    public interface LoginBtnClickedCallback {
        void handle();
    }

    public interface AgreementPageClosedCallback {
        void handle();
    }

    public interface AgreementClickedCallback {
        void handle();
    }

    public interface CusAgreement1ClickedCallback {
        void handle();
    }

    public interface CusAgreement2ClickedCallback {
        void handle();
    }

    public interface CheckboxStatusChangedCallback {
        void handle(boolean checked);
    }

    public interface PageClosedCallback {
        void handle();
    }
}
