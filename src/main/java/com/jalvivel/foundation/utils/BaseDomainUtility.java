/*
 * Serves server-delivered settings (service hosts, URLs, version strings, feature flags and lists)
 * kept as one JSON text that SpUtil.getStringValue reads under the key BJGMSDK_CDN_JSON. One
 * lazily created instance is shared. Each getter reaches the stored text through getDomainJsonStr,
 * either directly or through another getter, and that method re-reads and re-parses it on every
 * call before one key is pulled with JSONObject.getString. When there is no config, the text
 * cannot be parsed or the key is missing, the getter logs the exception and returns its preset
 * default. Several host getters prefix the value with the scheme in netHead, which is fixed when
 * the instance is built; a few helpers turn strings into booleans, ints or a parsed rule object.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.CertificationSettingRule;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.provider.GlobalProvider;
import com.friendtimes.ft_fastjson.JSON;
import com.friendtimes.ft_logger.LogProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDomainUtility {

    /**
     * Log tag for every LogProxy call below; getSimpleName yields "BaseDomainUtility". It is an
     * instance field, but only one instance exists, so it is effectively shared.
     */
    private final String TAG = BaseDomainUtility.class.getSimpleName();
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance. Without it, another thread could see a non-null reference before the constructor's
     * field writes, netHead included, are visible.
     */
    private static volatile BaseDomainUtility domainUtility;
    /**
     * Holds the raw text from the most recent getDomainJsonStr call and is overwritten on every
     * call. It acts as a scratch value, not a cache: no getter reuses it across calls, each works
     * from its own freshly parsed JSONObject.
     */
    String domainJsonStr;
    private final String netHead = AppInfoData.getNetWorkEnvConstants() == NetWorkEnvConstants.HTTPS ? "https://" : "http://";

    /**
     * Private so getInstance is the only way to obtain the object; the field initializers,
     * including the netHead decision, run as part of this construction.
     */
    private BaseDomainUtility() {
    }

    /**
     * Lazy creation with double-checked locking. The unsynchronized first check keeps later calls
     * lock-free. The second check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static BaseDomainUtility getInstance() {
        if (domainUtility == null) {
            synchronized (BaseDomainUtility.class) {
                if (domainUtility == null) {
                    // The first construction evaluates netHead, so the network environment in
                    // AppInfoData must already hold its intended value before the first
                    // getInstance call, or the scheme stays whatever it was at that moment.
                    domainUtility = new BaseDomainUtility();
                }
            }
        }
        return domainUtility;
    }

    /**
     * 读取本地缓存的 CDN 配置 JSON，为空或解析失败时返回 null
     */
    private JSONObject getDomainJsonStr(Context context) {
        // Storage is read with "" as the fallback and the result is parsed again on every call. A
        // newly saved config is therefore visible to the very next getter, at the cost of one read
        // plus one full parse per key requested.
        domainJsonStr = SpUtil.getStringValue(context, "BJGMSDK_CDN_JSON", "");
        // Empty text means nothing has been saved yet. Returning null makes every getter keep its
        // preset default and skips a parse that would only throw.
        if (domainJsonStr.equals("")) {
            return null;
        } else {
            // Malformed text, or valid JSON whose top level is not an object (an array, for
            // instance), makes the JSONObject constructor throw JSONException. That exception is
            // logged here and turns into the null below.
            try {
                return new JSONObject(domainJsonStr);
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
            // Reached only after a failed parse; callers cannot tell this null apart from the
            // no-config case and fall back to their defaults either way.
            return null;
        }
    }


    /**
     * SDK服务域名获取
     *
     * @param context
     * @return
     */
    public String getServiceSDKDomain(Context context) {
        // Default returned when there is no config, the text cannot be parsed, or the key is
        // absent.
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                domain = netHead + jsonObject.getString("service_sdk_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    /**
     * IM服务域名获取
     *
     * @param context
     * @return
     */
    public String getServiceIMDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                domain = netHead + jsonObject.getString("service_im_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    /**
     * 客服服务域名获取
     *
     * @param context
     * @return
     */
    public String getCustomeServiceDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Unlike the neighbouring service hosts, no netHead prefix is applied. The stored
                // text is returned exactly as saved, so it must already carry any scheme its
                // caller needs.
                domain = jsonObject.getString("service_custom_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    /**
     * 用户中心服务域名获取
     *
     * @param context
     * @return
     */
    public String getUserCenterDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Scheme-prefixed like the SDK host. Callers can rely on "" (not netHead alone) to
                // detect that service_ucenter_domain is missing.
                domain = netHead + jsonObject.getString("service_ucenter_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    /**
     * 邀请服务域名获取
     *
     * @param context
     * @return
     */

    public String getInviteServiceDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Also scheme-prefixed; lookup failure is only logged, so callers receive ""
                // instead of an exception.
                domain = netHead + jsonObject.getString("service_invite_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }


    /**
     * 上传服务域名获取
     *
     * @param context
     * @return
     */
    public String getUploadDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The upload host is prefixed with netHead as well; an empty return means no
                // usable config or no service_upload_domain key.
                domain = netHead + jsonObject.getString("service_upload_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    /**
     * 图片资源域名获取
     *
     * @param context
     * @return
     */
    public String getImageResDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The image-resource host comes from the key s_cdn_domain and is given the same
                // netHead prefix as the service hosts.
                domain = netHead + jsonObject.getString("s_cdn_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    /**
     * push服务域名获取
     *
     * @param context
     * @return
     */
    public String getPushServicesDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Returned without netHead, unlike the scheme-prefixed hosts above, so the stored
                // value is used verbatim.
                domain = jsonObject.getString("service_push_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    /**
     * ycsdk服务域名获取
     *
     * @param context
     * @return
     */
    public String getYcSdkServicesDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Also returned raw, with no scheme added.
                domain = jsonObject.getString("service_ycsdk_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }


    /**
     * 在第 4 个字符后插入 "s"（如 http -> https）
     */
    public String replaceRquestStrProyHeader(String domain) {
        // Null or empty input returns null rather than "", so any caller that concatenates the
        // result has to handle null itself.
        if (TextUtils.isEmpty(domain))
            return null;
        StringBuilder builder = new StringBuilder(domain);
        builder.insert(4, "s");
        domain = builder.toString();
        return domain;
    }

    /**
     * faq服务域名获取
     *
     * @param context
     * @return
     */
    public String getFAQDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // faq_url is returned as stored; no scheme is added here.
                domain = jsonObject.getString("faq_url");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    /**
     * faq服务版本号获取
     *
     * @param context
     * @return
     */
    public String getFAQVersion(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The FAQ version stays a plain string, and any comparison with a locally kept
                // version happens outside this method.
                domain = jsonObject.getString("faq_ver");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }
        return domain;
    }

    /**
     * Unlike its siblings, this method returns "" explicitly on every failure path instead of
     * returning the working variable.
     */
    public String getMailUrlDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                domain = jsonObject.getString("mail_url");
                // getString signals a missing key by throwing, so this test only matters if a null
                // value comes back. Even then the method falls through to the final "" and never
                // returns null.
                if (domain != null) {
                    return domain;
                }
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        // Shared exit for no config, an unparsable config, a missing mail_url key, or a null
        // value.
        return "";
    }

    public String getMailVersion(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // mail_ver is read as text; "" if the key or the config is absent.
                domain = jsonObject.getString("mail_ver");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    public String getMailInfoAddress(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // mail_info is returned verbatim, with "" as the fallback.
                domain = jsonObject.getString("mail_info");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    public String getSmsNotice(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // sms_notice text, "" when absent.
                domain = jsonObject.getString("sms_notice");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    public String getOneKeyNotice(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // onekey_notice text, "" when absent.
                domain = jsonObject.getString("onekey_notice");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    public String getSmsChannel(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Raw sms_channel text; getSDKSmsChannel below is what interprets it as a number.
                domain = jsonObject.getString("sms_channel");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }


    /**
     * 华为游戏中心包名
     */
    public String getHwyPackageName(Context context) {
        String hwyPackageName = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Reads platform_check_name; "" when config or key is missing, so callers should
                // treat empty as unset.
                hwyPackageName = jsonObject.getString("platform_check_name");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return hwyPackageName;
    }

    /**
     * 下载华为应用市场
     */
    public String getHwyAppDownloadUrl(Context context) {
        String hwyAppDownloadUrl = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // platform_download_url is returned unchanged, with no scheme handling.
                hwyAppDownloadUrl = jsonObject.getString("platform_download_url");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }
        return hwyAppDownloadUrl;
    }

    public String getRechargCardUrl(Context context) {
        String url = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Paired with getRechargCardVersion, which reads the matching
                // recharge_card_des_ver key from the same config.
                url = jsonObject.getString("recharge_card_des_url");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return url;
    }

    public String getRechargCardVersion(Context context) {
        String version = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The version is kept as text and never parsed as a number.
                version = jsonObject.getString("recharge_card_des_ver");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return version;
    }

    /**
     * 实名认证确认地址URL
     *
     * @param context
     * @return realConfirmUrl
     */
    public String getRealConfirm(Context context) {
        String info = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // real_confirm is returned as stored, "" when missing.
                info = jsonObject.getString("real_confirm");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }
        return info;
    }

    /**
     * 广告productUrl地址
     *
     * @param context
     * @return info
     */
    public String getAdProductUrl(Context context) {
        String info = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // ad_product_url is returned raw, without netHead.
                info = jsonObject.getString("ad_product_url");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return info;
    }

    /**
     * 广告Product获取
     *
     * @param context
     * @return info
     */
    public String getAdProductId(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // ad_product_ids comes back as one string; any splitting into individual ids is
                // left to callers.
                domain = jsonObject.getString("ad_product_ids");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    /**
     * 账号密码显示限制 pp_rule_types
     *
     * @param context
     * @return info
     */
    public String getAccountAndPasswordRule(Context context) {
        String info = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // pp_rule_types comes back as raw text and is not parsed here.
                info = jsonObject.getString("pp_rule_types");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return info;
    }

    /**
     * SDK埋点开关
     *
     * @param context
     * @return info
     */
    public String getIsOpenSdkCollectBehaviour(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The switch is returned as text, not a boolean. An empty result means no config
                // or no key, so callers must choose how to treat an empty switch.
                value = jsonObject.getString("is_open_sdk_collect_behaviour");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 域名检测开关
     *
     * @param context
     * @return info
     */
    public String getIsOpenCheckDomain(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Keys are case-sensitive: this switch is stored under "checkdomain", while the
                // list in getCheckDomainList uses "checkDomainList".
                value = jsonObject.getString("checkdomain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }
        return value;
    }

    /**
     * 获取域名检测列表
     *
     * @param context
     * @return info
     */
    public String getCheckDomainList(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The list arrives as one string in whatever format the config supplies; no
                // splitting or validation happens here.
                value = jsonObject.getString("checkDomainList");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 获取xlog 创建规则
     *
     * @param context
     * @return info
     */
    public String getXlogCreateRule(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The method name and the key differ: the rule is stored under full_col_fre.
                value = jsonObject.getString("full_col_fre");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }
        return value;
    }

    /**
     * 获取行为收集白名单列表
     * <p>
     * open_xlog_switch_list
     *
     * @param context
     * @return info
     */
    public String getIsOpenBehaviourGameList(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The whitelist is read from open_xlog_switch_list and returned unsplit.
                value = jsonObject.getString("open_xlog_switch_list");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }
        return value;
    }

    /**
     * 获取游戏下载包名列表
     *
     * @param context
     * @return info
     */
    public String getGameDownloadList(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // open_gamedownload_switch_list is returned as raw text, "" when absent.
                value = jsonObject.getString("open_gamedownload_switch_list");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }
        return value;
    }

    /**
     * 获取SDK补丁下载包名列表
     *
     * @param context
     * @return info
     */
    public String getSdkPatchDownloadList(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The patch-download list key is open_sdk_rn_down_switch_list; the value is
                // returned unsplit.
                value = jsonObject.getString("open_sdk_rn_down_switch_list");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }
        return value;
    }

    /**
     * 获取游戏启动包名列表
     *
     * @param context
     * @return info
     */
    public String getGameStartList(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // open_gamestart_switch_list is returned raw; its counterpart for disabling is
                // read by getCloseGameStartCollectAppList.
                value = jsonObject.getString("open_gamestart_switch_list");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }
        return value;
    }

    /**
     * 获取图片和log上传包名列表
     *
     * @param context
     * @return info
     */
    public String getUploadImageAndLogFileList(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // open_filereport_switch_list is returned raw.
                value = jsonObject.getString("open_filereport_switch_list");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 获取总xlog开关
     */
    public String getMainXLogSwitch(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The main switch is returned as text with "" as the fallback, not a numeric
                // default.
                value = jsonObject.getString("main_xlog_switch");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 获取 queryroleurl
     *
     * @param context
     * @return
     */
    public String getQueryRoleUrl(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Despite the method name, the key read is submit_questions_domain, and unlike
                // getQueryRoleUrlMainland no scheme is added.
                value = jsonObject.getString("submit_questions_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }


    /**
     * 获取角色查询地址
     *
     * @param context
     * @return 绝对路径
     */
    public String getQueryRoleUrlMainland(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Unlike getQueryRoleUrl, this prepends netHead, so the stored q_role_url is
                // expected without a scheme; with the key missing, "" is returned.
                value = netHead + jsonObject.getString("q_role_url");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 获取热门问题类型
     *
     * @param context
     * @return
     */
    public String getHotQuestionType(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // hotq_type is returned as text.
                value = jsonObject.getString("hotq_type");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 获取 getFacebookPermission 是否增加权限
     * <p>
     * fb_permis
     *
     * @param context
     * @return
     */
    public String getFacebookPermission(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // fb_permis is returned as raw text, "" when absent.
                value = jsonObject.getString("fb_permis");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 获取 getSdkSelfEventPages 定制sdk页面列表
     *
     * @param context
     * @return
     */
    public String getSdkSelfEventPages(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // sdkSelfCollect_Pages is returned as one unsplit string.
                value = jsonObject.getString("sdkSelfCollect_Pages");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 获取 getSdkRequestApis 定制sdk请求接口列表
     *
     * @param context
     * @return
     */
    public String getSdkRequestApis(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // sdkSelfCollect_requestApis is returned as one unsplit string.
                value = jsonObject.getString("sdkSelfCollect_requestApis");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 获取 getIsSmallButtonClose 是否关闭小悬浮球开关
     *
     * @param context
     * @return
     */
    public String getIsSmallButtonClose(Context context) {
        // Defaults to "0" rather than "", so missing config or a missing key yields "0" for
        // is_small_button_close.
        String value = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                value = jsonObject.getString("is_small_button_close");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 华为应用市场跳转地址
     *
     * @param context
     * @return
     */
    public String getHwyAppUrl(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // hwy_app_url is returned raw, "" when missing.
                domain = jsonObject.getString("hwy_app_url");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }

    /**
     * 是否显示家长监控功能
     *
     * @param context
     * @return
     */
    public String getIsShowGuardianshipOFParent(Context context) {
        // Defaults to "0", so jzjh_visible being absent looks the same to callers as an explicit
        // "0".
        String value = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                value = jsonObject.getString("jzjh_visible");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * 家长监控地址
     *
     * @param context
     * @return
     */
    public String getGuardianshipOFParentUrl(Context context) {
        String value = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // jzjh_url is returned as stored, "" when missing.
                value = jsonObject.getString("jzjh_url");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * sms_channel 为 1 时返回 false，其余情况（含为空或解析失败）返回 true
     */
    public boolean getSDKSmsChannel(Context context) {
        // Starts as true, so an empty channel, non-numeric text or any exception all leave the
        // result true. Only a value that parses to exactly 1 gives false.
        boolean tag = true;
        // getSmsChannel is called three times in this method, and each call re-reads and re-parses
        // the stored config. A save between calls could make the logged, tested and parsed values
        // differ.
        LogProxy.i(TAG, getInstance().getSmsChannel(context) + "sms_channel");
        try {
            if (!TextUtils.isEmpty(getInstance().getSmsChannel(context))) {
                // Integer.parseInt accepts an optional sign and digits only: "1" and "01" give
                // false, "2" gives true. " 1" or "1.0" throw NumberFormatException, which is
                // caught below and leaves true.
                int channel = Integer.parseInt(getInstance().getSmsChannel(context));
                if (channel == 1) {
                    tag = false;
                } else {
                    tag = true;
                }
            }
        } catch (Exception e) {
            // The broad catch prints the stack trace and keeps the current tag, true at this
            // point, instead of logging through LogProxy.
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * 获取PP是否显示银联支付
     *
     * @param context
     * @return info
     */
    public String getIfShowUnionPay(Context context) {
        // Defaults to "1" rather than "0", so missing config or a missing is_show_unionpay key
        // yields "1".
        String info = "1";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                info = jsonObject.getString("is_show_unionpay");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return info;
    }

    /**
     * 获取优惠券默认地址
     *
     * @param context
     * @return info
     */
    public String getBenefitDefaultUrl2(Context context) {
        String info = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // benefit_default_url2 is returned raw, "" when missing.
                info = jsonObject.getString("benefit_default_url2");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return info;
    }


    /**
     * 获取优惠券显示类型
     *
     * @param context
     * @return info
     */
    public String getBenefitIconType(Context context) {
        String info = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // benefit_type is returned as text; "" when missing.
                info = jsonObject.getString("benefit_type");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return info;
    }


    /**
     * 获取充值警告框规则
     *
     * @param context
     * @return
     */
    public String getChargeWarnDialogRuleMode(Context context) {
        // Defaults to "0" when recharge_warn_dialog_rule cannot be read.
        String mode = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                mode = jsonObject.getString("recharge_warn_dialog_rule");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return mode;
    }

    /**
     * 用户协议是否控制打钩
     * register_pro_flag
     *
     * @param context
     * @return
     */
    public String getRegisterAgreePro(Context context) {
        String flage = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Defaults to "0" when register_pro_flag cannot be read.
                flage = jsonObject.getString("register_pro_flag");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return flage;
    }

    /**
     * 首页是否展示试玩账户按钮
     * show_try_in_home
     *
     * @param context
     * @return
     */
    public String getIfShowTryUserInHome(Context context) {
        String result = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Defaults to "0" when show_try_in_home cannot be read.
                result = jsonObject.getString("show_try_in_home");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * 首页是否展示APP登录
     * <p>
     * show_applogin_in_home
     *
     * @param context
     * @return
     */
    public String getIfShowAppLoginInHome(Context context) {
        String result = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Defaults to "0" when show_applogin_in_home cannot be read; the login-page
                // variant below reads a separate key.
                result = jsonObject.getString("show_applogin_in_home");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * 通过登录页面进入 是否展示APP登录
     * show_applogin_in_login
     *
     * @param context
     * @return
     */
    public String getIfShowAppLoginInLogin(Context context) {
        String result = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Defaults to "0"; this reads show_applogin_in_login, separate from the home-page
                // flag.
                result = jsonObject.getString("show_applogin_in_login");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * SDK 版本更新的升级方式
     * update_mode
     *
     * @param context
     * @return
     */
    public String getUpdateMode(Context context) {
        String mode = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // update_mode falls back to "0" if unreadable.
                mode = jsonObject.getString("update_mode");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return mode;
    }

    /**
     * benefit_domain is returned without a netHead prefix, "" when missing.
     */
    public String getBenefitDomain(Context context) {
        String domain = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                domain = jsonObject.getString("benefit_domain");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return domain;
    }


    /**
     * 智能客服HTML 地址
     * customer_url
     *
     * @param context
     * @return
     */
    public String getCustomUrl(Context context) {
        String mode = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // customer_url is returned verbatim, "" when missing.
                mode = jsonObject.getString("customer_url");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    /**
     * 实名认证设置规则
     * certification_setting_rule
     *
     * @param context
     * @return
     */
    public String getCertificationSettingRule(Context context) {
        String mode = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Raw certification_setting_rule text, which getCertificationSettingRuleAttr hands
                // to JSON.parseObject.
                mode = jsonObject.getString("certification_setting_rule");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }

        return mode;
    }

    /**
     * 是否显示实名制界面
     * real_show_grid
     *
     * @param context
     * @return
     */
    public String getRealShowGrid(Context context) {
        String mode = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // real_show_grid falls back to "0".
                mode = jsonObject.getString("real_show_grid");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }

        return mode;
    }

    /**
     * 实名信息本地比对配置
     * real_local_check
     */
    public String getRealLocalCheck(Context context) {
        String mode = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // real_local_check falls back to "0"; the "last" variant further down defaults to
                // "1" instead.
                mode = jsonObject.getString("real_local_check");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }

        return mode;
    }

    /**
     * 一键包的显示配置
     * <p>
     * onekey_show_flag
     */
    public String getOneKeyShowFlag(Context context) {
        String mode = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // onekey_show_flag falls back to "0".
                mode = jsonObject.getString("onekey_show_flag");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    /**
     * 发优惠券的ProductIds
     * benefit_product_ids
     */
    public String getBenefitProductIds(Context context) {
        String ids = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // benefit_product_ids is returned as one unsplit string.
                ids = jsonObject.getString("benefit_product_ids");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }
        return ids;
    }

    /**
     * 实名认证的setting rule
     * certification_setting_rule
     */
    public CertificationSettingRule getCertificationSettingRuleAttr(Context context) {
        // "" is only the initial value; it is replaced by the stored rule text before parsing.
        String ids = "";
        // This default object is returned if the lookup or the parse throws, or if parseObject
        // returns null. Otherwise the parsed result replaces the default.
        CertificationSettingRule certificationSettingRule = new CertificationSettingRule();
        try {
            // Reads through getCertificationSettingRule, so no config or no key passes "" to the
            // parser, and the null check below covers a null parse result.
            ids = getInstance().getCertificationSettingRule(context);
            CertificationSettingRule parsedRule = JSON.parseObject(ids, CertificationSettingRule.class);
            if (parsedRule != null) {
                certificationSettingRule = parsedRule;
            }
            // Logs toString of whichever object will be returned, the parsed rule or the default
            // instance.
            LogProxy.i(TAG, certificationSettingRule.toString());

        } catch (Exception e) {
            // Failures go to printStackTrace rather than LogProxy, unlike the plain getters.
            e.printStackTrace();
        }
        return certificationSettingRule;
    }

    /**
     * 是否显示反诈提示
     * show_anti_alert
     */
    public String getShowAntiAlert(Context context) {
        // Defaults to "1" when show_anti_alert cannot be read.
        String mode = "1";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                mode = jsonObject.getString("show_anti_alert");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    /**
     * 微信H5支付Referer
     * wechat_h5_pay_referer
     */
    public String getWechatH5PayReferer(Context context) {
        String mode = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The referer text is returned as stored, "" when missing.
                mode = jsonObject.getString("wechat_h5_pay_referer");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    /**
     * 微信H5支付开关
     * is_open_wechat_h5_pay
     */
    public String getIsOpenWechatH5Pay(Context context) {
        String mode = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Defaults to "0" when the switch cannot be read.
                mode = jsonObject.getString("is_open_wechat_h5_pay");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    /**
     * 关闭游戏启动收集的应用列表
     * close_gamestart_switch_list
     */
    public String getCloseGameStartCollectAppList(Context context) {
        String mode = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The close list is returned unsplit; it is a separate key from the
                // open_gamestart_switch_list read by getGameStartList.
                mode = jsonObject.getString("close_gamestart_switch_list");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    /**
     * 关闭游戏下载收集
     * close_gamedownload_switch_list
     */
    public String getCloseGameDownloadCollectAppList(Context context) {
        String mode = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The close list is returned unsplit; it is separate from the open list read by
                // getGameDownloadList.
                mode = jsonObject.getString("close_gamedownload_switch_list");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    public String getTryChangeRate(Context context) {
        String mode = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // regular_rate_day stays text, and conversion to a number is left to callers; ""
                // when absent.
                mode = jsonObject.getString("regular_rate_day");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    public String getTryChangeRoleLevel(Context context) {
        String mode = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // regular_role_level stays text; "" when absent.
                mode = jsonObject.getString("regular_role_level");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    /**
     * 外部浏览器更新的更新模式
     * open_update_browser_mode
     *
     * @param context
     * @return
     */
    public String getUpdateBrowserMode(Context context) {
        String mode = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // open_update_browser_mode falls back to "0".
                mode = jsonObject.getString("open_update_browser_mode");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }

        return mode;
    }

    /**
     * 二次实名认证提示框显示配置
     * real_local_check_last
     *
     * @param context
     * @return
     */
    public String getRealLocalCheckLast(Context context) {
        String mode = "1";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Defaults to "1", unlike getRealLocalCheck, which defaults to "0".
                mode = jsonObject.getString("real_local_check_last");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    /**
     * 标识举报身份证信息
     * report_error_identity
     *
     * @param context
     * @return
     */
    public String getReportErrorIdentity(Context context) {
        String mode = "1";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // report_error_identity falls back to "1".
                mode = jsonObject.getString("report_error_identity");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());

            }
        }

        return mode;
    }

    /**
     * 是否显示免密登录
     * is_show_easy_login
     *
     * @param context
     * @return
     */
    public String getIsShowEasyLogin(Context context) {
        String mode = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // is_show_easy_login falls back to "0".
                mode = jsonObject.getString("is_show_easy_login");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }

        return mode;
    }

    /**
     * 是否关闭谷歌登录
     * is_close_google_login
     *
     * @param context
     * @return
     */
    public String getIsCloseGoogleLogin(Context context) {
        String mode = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Defaults to "0" when the key is missing or config is absent.
                mode = jsonObject.getString("is_close_google_login");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }

        return mode;
    }

    public String getShowNotice(Context context) {
        String mode = "0";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // The key is camel-case showNotice; it falls back to "0".
                mode = jsonObject.getString("showNotice");
            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return mode;
    }

    public String getNoticeContent(Context context) {
        String content = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // noticeContent is returned as text, "" when missing.
                content = jsonObject.getString("noticeContent");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return content;
    }

    public String getShowNoticeGames(Context context) {
        String content = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // showNoticeGames is returned unsplit, "" when missing.
                content = jsonObject.getString("showNoticeGames");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return content;
    }

    public String getNoticeUrl(Context context) {
        String content = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // noticeUrl is returned raw, with no netHead prefix.
                content = jsonObject.getString("noticeUrl");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return content;
    }

    public String getNoticeTitle(Context context) {
        String content = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // noticeTitle is returned as text, "" when missing.
                content = jsonObject.getString("noticeTitle");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return content;
    }

    public String getNoticeButton(Context context) {
        String content = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // noticeButton is returned as text, "" when missing.
                content = jsonObject.getString("noticeButton");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return content;
    }

    public String getMemberPortrait(Context context) {
        String memberPortrait = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // memberPortrait is returned raw, "" when missing.
                memberPortrait = jsonObject.getString("memberPortrait");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return memberPortrait;
    }

    public String getErrorInfoListVersion(Context context) {
        String errorVersion = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // err_code_ver is returned as text; it is paired with err_code_url read by
                // getErrorInfoListUrl.
                errorVersion = jsonObject.getString("err_code_ver");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return errorVersion;
    }

    public String getErrorInfoListUrl(Context context) {
        String errorUrl = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // err_code_url is returned raw, without a scheme prefix.
                errorUrl = jsonObject.getString("err_code_url");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return errorUrl;
    }

    public String getLoginPlatForm(Context context) {
        String platfrom = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // phoneloginads is returned as text, "" when missing.
                platfrom = jsonObject.getString("phoneloginads");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return platfrom;
    }

    public String getUseEncryptPwd(Context context) {
        String usePwd = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // use_encrypt_pwd stays text and is not converted to a boolean here.
                usePwd = jsonObject.getString("use_encrypt_pwd");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return usePwd;
    }

    /**
     * 是否显示浮点晃动
     *
     * @param context
     * @return
     */
    public String getFloatShake(Context context) {
        String isShow = "1";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // Defaults to "1" when shake_ball_visible cannot be read.
                isShow = jsonObject.getString("shake_ball_visible");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return isShow;
    }

    /**
     * 是否使用 micro 账号登录
     *
     * @return
     */
    public boolean isMicroAccLogin() {
        boolean isMicroAccLogin = false;
        // Uses the application context from GlobalProvider instead of a caller-supplied one, which
        // is why this method takes no Context parameter.
        JSONObject jsonObject = getDomainJsonStr(GlobalProvider.getApplicationContext());
        if (jsonObject != null) {
            try {
                String tmp = jsonObject.getString("micro_acc_login");
                // Exact match against "1": "true", " 1" or "2" all give false. Calling equals on
                // the literal also keeps a null tmp from throwing.
                isMicroAccLogin = "1".equals(tmp);

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return isMicroAccLogin;
    }

    /**
     * 获取 micro 网络速度范围
     *
     * @return
     */
    public String getMicroNetworkSpeedRange() {
        // Fallback when config or the key is missing. The range is returned as one comma-separated
        // string and never split here.
        String range = "1024,300,500,700";
        JSONObject jsonObject = getDomainJsonStr(GlobalProvider.getApplicationContext());
        if (jsonObject != null) {
            try {
                range = jsonObject.getString("micro_network_speed_range");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return range;
    }

    /**
     * micro 支持的最低系统版本
     *
     * @return
     */
    public int getMicroSupportSystemVersion() {
        int ver = 26;
        JSONObject jsonObject = getDomainJsonStr(GlobalProvider.getApplicationContext());
        if (jsonObject != null) {
            try {
                // The parse sits inside a try that catches any Exception, so text such as "26a"
                // leaves the default 26, while a stored "28" gives 28.
                ver = Integer.parseInt(jsonObject.getString("micro_support_system_version"));

            } catch (Exception e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return ver;
    }

    /**
     * micro 是否支持储存空间不足的情况
     *
     * @return
     */
    public boolean isMicroSupportLowStorage() {
        boolean isMicroAccLogin = false;
        JSONObject jsonObject = getDomainJsonStr(GlobalProvider.getApplicationContext());
        if (jsonObject != null) {
            try {
                String tmp = jsonObject.getString("is_micro_support_low_storage");
                // Same exact-"1" rule as isMicroAccLogin, applied to is_micro_support_low_storage;
                // any other value or failure gives false.
                isMicroAccLogin = "1".equals(tmp);

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return isMicroAccLogin;
    }

    /**
     * micro 是否支持覆盖安装
     *
     * @return
     */
    public boolean isMicroSupportOverwriteInstall() {
        boolean isMicroAccLogin = false;
        JSONObject jsonObject = getDomainJsonStr(GlobalProvider.getApplicationContext());
        if (jsonObject != null) {
            try {
                String tmp = jsonObject.getString("is_micro_support_overwrite_install");
                // Reads is_micro_support_overwrite_install; "1" gives true, and anything else or
                // any failure gives false.
                isMicroAccLogin = "1".equals(tmp);

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return isMicroAccLogin;
    }

    /**
     * 队列等待数量配置
     *
     * @return
     */
    public int getNumberForQueueWait() {
        int num = 5;
        JSONObject jsonObject = getDomainJsonStr(GlobalProvider.getApplicationContext());
        if (jsonObject != null) {
            try {
                // Non-integer text such as "5.5" makes parseInt throw and leaves the default 5.
                // Zero or negative values are returned exactly as parsed, with no range check.
                num = Integer.parseInt(jsonObject.getString("number_for_queue_wait"));

            } catch (Exception e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return num;
    }

    /**
     * 按 key 获取配置值
     *
     * @param key
     * @return
     */
    public String getValue(String key) {
        String pkName = "";
        JSONObject jsonObject = getDomainJsonStr(GlobalProvider.getApplicationContext());
        if (jsonObject != null) {
            try {
                // Generic lookup for any key, using the application context; "" comes back for no
                // config, an unparsable config, or a key not present.
                pkName = jsonObject.getString(key);

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return pkName;
    }

    public String getOpenGPUAndCPU(Context context) {
        String isOpen = "";
        JSONObject jsonObject = getDomainJsonStr(context);
        if (jsonObject != null) {
            try {
                // open_gpucpu is returned as text with "" as the fallback.
                isOpen = jsonObject.getString("open_gpucpu");

            } catch (JSONException e) {
                LogProxy.e(TAG, e.getMessage());
            }
        }
        return isOpen;
    }


}
