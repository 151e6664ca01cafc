/*
 * Reduces the device's default locale to one of five app language tags: ja, ko, en, zh or cht.
 */
package com.melvilia.airinteractphone.tools;

import java.util.Arrays;
import java.util.Locale;

public final class LanguageHelper {
    public static final LanguageHelper INSTANCE = new LanguageHelper();
    private static final String chineseSimplified = "zh";
    private static final String chineseTraditional = "cht";
    private static final String chHans = "zh-Hans";
    private static final String chHant = "zh-Hant";
    /**
     * Languages returned unchanged.
     */
    private static final String[] languageArray = new String[]{"ja", "ko", "en"};

    private LanguageHelper() {
    }

    //判断当前系统语言,要用本地语言需要用getLocalLanguageTag()接口获取
    public final String getLocalLanguageTag() {
        String languageTag;
        String sysLanguage = Locale.getDefault().getLanguage();

        if (Arrays.asList(languageArray).contains(sysLanguage)) {
            languageTag = sysLanguage;
        } else if (chineseSimplified.equals(sysLanguage)) {
            String sysLanguageTag = Locale.getDefault().toLanguageTag();
            // An explicit script subtag decides the result; otherwise the country decides.
            // zh-Hans-TW gives zh, zh-Hant-CN gives cht, zh-CN gives zh, and zh-TW or zh-HK give
            // cht.
            if (sysLanguageTag.startsWith(chHans) || (!sysLanguageTag.startsWith(chHant) && "CN".equals(Locale.getDefault().getCountry()))) {
                languageTag = chineseSimplified;
            } else {
                languageTag = chineseTraditional;
            }
        } else {
            // Any other language, for example fr, falls back to en.
            languageTag = "en";
        }

        return languageTag;
    }
}
