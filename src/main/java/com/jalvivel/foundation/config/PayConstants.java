/*
 * Holds fixed payment values: int codes for three payment platforms, string order types,
 * single-letter currency codes, numeric payment ids kept as text, and string states for each stage
 * of a purchase flow. The stages are initialising, launching the payment dialog, querying SKU
 * details, querying owned purchases, consuming and acknowledging. Most stages have a success and a
 * fail state. Each PAY_STATE value is the same text as its constant name, so a logged state can be
 * matched to its constant directly.
 */
package com.jalvivel.foundation.config;

public class PayConstants {

    /** Google支付 */
    public static final int PAY_PLATFORM_GOOGLE = 0;
    /** GASH支付 */
    public static final int PAY_PLATFORM_GASH = 1;
    /** OneStore支付 */
    public static final int PAY_PLATFORM_ONESTORE = 2;

    /*普通充值*/
    public static final String ORDER_TYPE_NORMAL = "1";
    /*消耗充值*/
    public static final String ORDER_TYPE_CONSUME = "2";
    /** 人民币 */
    public static final String PAY_COIN_TYPE_RMB = "C";
    /** 韩币 */
    public static final String PAY_COIN_TYPE_KOREA = "K";
    /** 美元 */
    public static final String PAY_COIN_TYPE_US = "U";

    /**
     * These ids are numeric text rather than ints, so they must be compared as strings with
     * equals; the string "150" does not equal the int 150.
     */
    public static final String PAY_ID_GOOGLE = "150";
    public static final String PAY_ID_NAVER = "202";
    public static final String PAY_ID_ONESTORE = "203";
    /**
     * Final outcome of a purchase attempt: success, user cancel or failure, as opposed to the
     * stage states below.
     */
    public static final String PAY_STATE_PAY_SUCCESS = "PAY_STATE_PAY_SUCCESS";
    public static final String PAY_STATE_PAY_CANCEL = "PAY_STATE_PAY_CANCEL";
    public static final String PAY_STATE_PAY_FAIL = "PAY_STATE_PAY_FAIL";

    /* 初始化成功 */
    public static final String PAY_STATE_INIT_SUCCESS = "PAY_STATE_INIT_SUCCESS";
    /* 初始化失败 */
    public static final String PAY_STATE_INIT_FAIL = "PAY_STATE_INIT_FAIL";

    /* 拉起支付弹框成功 */
    public static final String PAY_STATE_LAUNCH_PAY_SUCCESS = "PAY_STATE_LAUNCH_PAY_SUCCESS";
    /* 拉起支付弹框失败 */
    public static final String PAY_STATE_LAUNCH_PAY_FAIL = "PAY_STATE_LAUNCH_PAY_FAIL";

    /* 查询sku详情成功 */
    public static final String PAY_STATE_SKU_DETAIL_SUCCESS = "PAY_STATE_SKU_DETAIL_SUCCESS";
    /* 查询sku详情失败 */
    public static final String PAY_STATE_SKU_DETAIL_FAIL = "PAY_STATE_SKU_DETAIL_FAIL";

    /* 查询已经购买的商品成功 */
    public static final String PAY_STATE_QUERY_PURCHASE_SUCCESS = "PAY_STATE_QUERY_PURCHASE_SUCCESS";
    /* 查询已经购买的商品失败 */
    public static final String PAY_STATE_QUERY_PURCHASE_FAIL = "PAY_STATE_QUERY_PURCHASE_FAIL";

    /* 消耗成功 */
    public static final String PAY_STATE_CONSUME_SUCCESS = "PAY_STATE_CONSUME_SUCCESS";
    /* 消耗失败 */
    public static final String PAY_STATE_CONSUME_FAIL = "PAY_STATE_CONSUME_FAIL";

    /* 确认成功 */
    public static final String PAY_STATE_ACKNOWLEDGE_SUCCESS = "PAY_STATE_ACKNOWLEDGE_SUCCESS";
    /* 确认失败 */
    public static final String PAY_STATE_ACKNOWLEDGE_FAIL = "PAY_STATE_ACKNOWLEDGE_FAIL";

    /**
     * Unlike the paired stage states above, this state has no success or fail counterpart.
     */
    public static final String PAY_STATE_ITEM_ALREADY_OWNED = "PAY_STATE_ITEM_ALREADY_OWNED";

}
