package com.jalvivel.foundation.bean;

/**
 * 实名认证的setting rule: the CDN config's certification_setting_rule object. Its keys are not
 * read anywhere in the code, so only its text is kept.
 */
public class CertificationSettingRule {
    @Override
    public String toString() {
        return "CertificationSettingRule{}";
    }
}
