// Stand-in for SecVerify's auth-page look (UiSettings and its Builder): the builder keeps each
// value under its setter's name. The stand-in SecVerify never opens the page that would read them.
package com.mob.secverify.datatype;

import java.util.HashMap;
import java.util.Map;

public class UiSettings {
    private final Map<String, Object> values;

    private UiSettings(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public UiSettings build() {
            return new UiSettings(new HashMap<>(values));
        }
        public Builder setNumberOffsetY(int value) { return put("NumberOffsetY", value); }
        public Builder setLoginBtnImgId(int value) { return put("LoginBtnImgId", value); }
        public Builder setLoginBtnTextSize(int value) { return put("LoginBtnTextSize", value); }
        public Builder setLoginBtnWidth(int value) { return put("LoginBtnWidth", value); }
        public Builder setLoginBtnHeight(int value) { return put("LoginBtnHeight", value); }
        public Builder setLoginBtnOffsetY(int value) { return put("LoginBtnOffsetY", value); }
        public Builder setLoginBtnTextColorId(int value) { return put("LoginBtnTextColorId", value); }
        public Builder setSwitchAccTextSize(int value) { return put("SwitchAccTextSize", value); }
        public Builder setSwitchAccColorId(int value) { return put("SwitchAccColorId", value); }
        public Builder setSwitchAccOffsetY(int value) { return put("SwitchAccOffsetY", value); }
        public Builder setNumberColorId(int value) { return put("NumberColorId", value); }
        public Builder setNumberSizeId(int value) { return put("NumberSizeId", value); }
        public Builder setNavCloseImgWidth(int value) { return put("NavCloseImgWidth", value); }
        public Builder setNavCloseImgHeight(int value) { return put("NavCloseImgHeight", value); }
        public Builder setNavCloseImgOffsetX(int value) { return put("NavCloseImgOffsetX", value); }
        public Builder setNavCloseImgOffsetY(int value) { return put("NavCloseImgOffsetY", value); }
        public Builder setCheckboxImgId(int value) { return put("CheckboxImgId", value); }
        public Builder setAgreementBaseTextColorId(int value) { return put("AgreementBaseTextColorId", value); }
        public Builder setAgreementColorId(int value) { return put("AgreementColorId", value); }
        public Builder setCusAgreementColor1(int value) { return put("CusAgreementColor1", value); }
        public Builder setCusAgreementColor2(int value) { return put("CusAgreementColor2", value); }
        public Builder setAgreementOffsetBottomY(int value) { return put("AgreementOffsetBottomY", value); }
        public Builder setLoginBtnTextId(String value) { return put("LoginBtnTextId", value); }
        public Builder setSwitchAccText(String value) { return put("SwitchAccText", value); }
        public Builder setAgreementCmccText(String value) { return put("AgreementCmccText", value); }
        public Builder setAgreementCtccText(String value) { return put("AgreementCtccText", value); }
        public Builder setAgreementCuccText(String value) { return put("AgreementCuccText", value); }
        public Builder setCusAgreementNameId1(String value) { return put("CusAgreementNameId1", value); }
        public Builder setCusAgreementNameId2(String value) { return put("CusAgreementNameId2", value); }
        public Builder setCusAgreementUrl1(String value) { return put("CusAgreementUrl1", value); }
        public Builder setCusAgreementUrl2(String value) { return put("CusAgreementUrl2", value); }
        public Builder setAgreementTextStart(String value) { return put("AgreementTextStart", value); }
        public Builder setAgreementTextAnd1(String value) { return put("AgreementTextAnd1", value); }
        public Builder setAgreementTextAnd2(String value) { return put("AgreementTextAnd2", value); }
        public Builder setAgreementTextEnd(String value) { return put("AgreementTextEnd", value); }
        public Builder setAgreementUncheckHintText(String value) { return put("AgreementUncheckHintText", value); }
        public Builder setLogoHidden(boolean value) { return put("LogoHidden", value); }
        public Builder setImmersiveTheme(boolean value) { return put("ImmersiveTheme", value); }
        public Builder setImmersiveStatusTextColorBlack(boolean value) { return put("ImmersiveStatusTextColorBlack", value); }
        public Builder setNavCloseImgHidden(boolean value) { return put("NavCloseImgHidden", value); }
        public Builder setCheckboxDefaultState(boolean value) { return put("CheckboxDefaultState", value); }
        public Builder setCheckboxHidden(boolean value) { return put("CheckboxHidden", value); }
        public Builder setAgreementHidden(boolean value) { return put("AgreementHidden", value); }
        public Builder setSloganHidden(boolean value) { return put("SloganHidden", value); }
        public Builder setTranslateAnim(boolean value) { return put("TranslateAnim", value); }
        public Builder setFadeAnim(boolean value) { return put("FadeAnim", value); }
        public Builder setRightTranslateAnim(boolean value) { return put("RightTranslateAnim", value); }
        public Builder setBottomTranslateAnim(boolean value) { return put("BottomTranslateAnim", value); }
        public Builder setZoomAnim(boolean value) { return put("ZoomAnim", value); }
        public Builder setStartActivityTransitionAnim(int enterAnim, int exitAnim) { return put("StartActivityTransitionAnim", new int[]{enterAnim, exitAnim}); }
        public Builder setFinishActivityTransitionAnim(int enterAnim, int exitAnim) { return put("FinishActivityTransitionAnim", new int[]{enterAnim, exitAnim}); }
    }
}
