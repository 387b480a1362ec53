/*
 * Connects the Play Billing client to React Native JavaScript, which must call init first because
 * every other billing method uses the lateinit mBillingClient that init builds and connects. After
 * that, JavaScript can read owned purchases, load product prices, launch a purchase and consume or
 * acknowledge a purchase token. Apart from getCurrencyCode's promise, results are not returned
 * from the calls; they are sent later as "GooglePay" events whose map, built by getWritableMap,
 * holds an eventName state string and an eventData string. Product lookups run as a suspending
 * query on an IO coroutine and then switch to the main thread to launch the flow or emit. The
 * final purchase outcome arrives separately through mPurchasesUpdatedListener.
 */
package com.dratetor.react.component

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.utils.CurrencyUtils
import com.jalvivel.foundation.utils.Utility
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Native module that JavaScript reaches under the name returned by getName; it keeps one billing
 * client and reports every billing callback to JavaScript as an event.
 */
class GooglePayModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

    /**
     * Assigned only in init(), and each init call replaces it with a new client; using it before
     * init has run throws UninitializedPropertyAccessException.
     */
    lateinit var mBillingClient: BillingClient

    /**
     * Looked up once when the module is constructed, using the interface's canonical name as the
     * key; the safe cast leaves it null if the pool returns nothing or an object of another type.
     * Its reactInstanceManager is the target of every event sent.
     */
    val reactHelperProtocol: ReactHelperProtocol? =
            ComponentPool.getInstance().getComponent(ReactHelperProtocol::class.java.canonicalName ?: "") as? ReactHelperProtocol

    /**
     * Single event name used for every emission; JavaScript tells the outcomes apart by the
     * eventName field of the payload.
     */
    val eventTag = "GooglePay"

    /**
     * Receives the result of each flow started by launchBillingFlow in googlePay and maps the
     * response code to a state event.
     */
    private val mPurchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            //支付成功
            BillingClient.BillingResponseCode.OK -> {
                // A null or empty list is reported as PAY_STATE_PAY_FAIL even though the response
                // code was OK.
                if (purchases != null && purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        Debugger.info("purchase:${purchase}")
                        // Only PURCHASED entries are reported, each as its own success event
                        // carrying originalJson. A PENDING purchase, which the client allows
                        // because init enables pending purchases, is only logged. For example, a
                        // list with one pending and one purchased item emits a single event.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            RnHelper.emitEvent(
                                    reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                                    eventTag,
                                    getWritableMap("PAY_STATE_PAY_SUCCESS", purchase.originalJson)
                            )
                        }
                    }
                } else {
                    RnHelper.emitEvent(
                            reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                            eventTag,
                            getWritableMap("PAY_STATE_PAY_FAIL", "purchase is null")
                    )
                }
            }
            //支付取消
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                RnHelper.emitEvent(
                        reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                        eventTag,
                        getWritableMap("PAY_STATE_PAY_CANCEL", "payCancel")
                )
            }
            //商品已拥有
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                RnHelper.emitEvent(
                        reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                        eventTag,
                        getWritableMap("PAY_STATE_ITEM_ALREADY_OWNED", "item already owned")
                )
            }
            //其他错误
            else -> {
                // Any code not matched above, including errors and service problems, goes to
                // JavaScript as a failure with the library's debug message as data.
                RnHelper.emitEvent(
                        reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                        eventTag,
                        getWritableMap("PAY_STATE_PAY_FAIL", billingResult.debugMessage)
                )
            }
        }
    }


    /**
     * Builds the client for the current activity and starts its connection; the result comes back
     * only as an INIT_SUCCESS or INIT_FAIL event.
     */
    @ReactMethod
    fun init() {
        // The !! throws if no activity is attached. The billing library requires
        // enablePendingPurchases before build(), and the listener set here is what later receives
        // the purchase results.
        mBillingClient = BillingClient.newBuilder(currentActivity!!)
                .enablePendingPurchases()
                .setListener(mPurchasesUpdatedListener)
                .build()
        // Connecting is asynchronous, so the other methods are only reliable after JavaScript has
        // received PAY_STATE_INIT_SUCCESS.
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    RnHelper.emitEvent(
                            reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                            eventTag,
                            getWritableMap("PAY_STATE_INIT_SUCCESS", "init success")
                    )
                } else {
                    RnHelper.emitEvent(
                            reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                            eventTag,
                            getWritableMap("PAY_STATE_INIT_FAIL", billingResult.debugMessage)
                    )
                }
            }

            // A lost connection is sent with the same INIT_FAIL state as a failed setup, so
            // JavaScript sees both cases the same way.
            override fun onBillingServiceDisconnected() {
                RnHelper.emitEvent(
                        reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                        eventTag,
                        getWritableMap("PAY_STATE_INIT_FAIL", "onBillingServiceDisconnected ")
                )
            }
        })
    }

    /**
     * Starts two independent async queries, one for one-time products and one for subscriptions.
     * Both listeners use the same state names, so JavaScript can get events from either query in
     * any order with no marker showing which query sent them.
     */
    @ReactMethod
    fun queryPurchase() {
        Debugger.info("GooglePay component queryPurchases")
        val inappParams: QueryPurchasesParams.Builder = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)

        val subsParams: QueryPurchasesParams.Builder = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)

        mBillingClient.queryPurchasesAsync(inappParams.build(), mInappPurchasesResponseListener)
        // The subscription query is skipped on devices where the feature check fails, so in that
        // case only one-time purchases are reported.
        if (isSubscriptionsSupported()) {
            mBillingClient.queryPurchasesAsync(subsParams.build(),mSubsPurchasesResponseListener)
        }
    }

    /**
     * Synchronous check against the connected client; any response code other than OK counts as
     * unsupported and is logged.
     */
    private fun isSubscriptionsSupported():Boolean{
        val billingResult: BillingResult =  mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Debugger.info("current devices don't support subs")
        }
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Handles owned one-time purchases. On OK it sends one QUERY_PURCHASE_SUCCESS event per
     * PURCHASED entry, or a single success event with empty data when the list is empty. A
     * non-empty list whose entries are all pending sends no event at all.
     */
    private val mInappPurchasesResponseListener = PurchasesResponseListener { billingResult: BillingResult, purchases: List<Purchase> ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        if (purchases.isNotEmpty()) {
                            for (purchase in purchases) {
                                Debugger.info("purchase:${purchase.originalJson}")
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    RnHelper.emitEvent(
                                            reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                                            eventTag,
                                            getWritableMap("PAY_STATE_QUERY_PURCHASE_SUCCESS", purchase.originalJson)
                                    )
                                }
                            }
                        } else {
                            RnHelper.emitEvent(
                                    reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                                    eventTag,
                                    getWritableMap("PAY_STATE_QUERY_PURCHASE_SUCCESS", "")
                            )
                        }
                    }
                    else -> {
                        // A failed query is logged and then forwarded with the library's debug
                        // message.
                        Debugger.info("querypurchse fail:$billingResult")
                        RnHelper.emitEvent(
                                reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                                eventTag,
                                getWritableMap("PAY_STATE_QUERY_PURCHASE_FAIL", billingResult.debugMessage)
                        )
                    }
                }
            }

    /**
     * Handles owned subscriptions with the same rules and event names as the one-time listener,
     * but it does not log each purchase.
     */
    private val mSubsPurchasesResponseListener = PurchasesResponseListener { billingResult: BillingResult, purchases: List<Purchase> ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            RnHelper.emitEvent(
                                    reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                                    eventTag,
                                    getWritableMap("PAY_STATE_QUERY_PURCHASE_SUCCESS", purchase.originalJson)
                            )
                        }
                    }
                } else {
                    RnHelper.emitEvent(
                            reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                            eventTag,
                            getWritableMap("PAY_STATE_QUERY_PURCHASE_SUCCESS", "")
                    )
                }
            }
            else -> {
                RnHelper.emitEvent(
                        reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                        eventTag,
                        getWritableMap("PAY_STATE_QUERY_PURCHASE_FAIL", billingResult.debugMessage)
                )
            }
        }
    }



    /**
     * Starts a purchase. The params map is expected to contain item (product id), type (product
     * type string), accountId, orderNo and an optional oldPurchaseToken; it first looks up product
     * details and then launches the billing flow on the main thread.
     */
    @ReactMethod
    fun googlePay(params: ReadableMap) {
        val json = "googlePayJava: $params"
        Debugger.info(json)
        try {
            val item = params.getString("item")
            val type = params.getString("type")
            // A missing key becomes an empty string, which the blank check below treats as a plain
            // purchase rather than a subscription change.
            val oldPurchaseToken = if (params.hasKey("oldPurchaseToken")) params.getString("oldPurchaseToken") else ""
            val accountId = params.getString("accountId")
            val orderNo = params.getString("orderNo")

            // A null item or type makes the !! throw, which the catch below turns into a
            // LAUNCH_PAY_FAIL event carrying the exception message.
            val productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(
                    listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(item!!)
                                    .setProductType(type!!)
                                    .build()
                    )
            ).build()
            // The surrounding try only covers the synchronous part; exceptions thrown inside this
            // coroutine do not reach that catch. The detail query suspends on IO, and the result
            // is handled on Main because launchBillingFlow must be called from the UI thread.
            GlobalScope.launch(Dispatchers.IO) {
                val productDetailsResult = mBillingClient.queryProductDetails(productDetailsParams)
                withContext(Dispatchers.Main) {
                    val skuList: List<ProductDetails>? = productDetailsResult.productDetailsList
                    if (skuList != null&&skuList.isNotEmpty()) {
                        val billingParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
                        // Only the first returned product is used, which matches the single
                        // product requested.
                        when (skuList[0].productType) {
                            BillingClient.ProductType.SUBS -> {
                                // Subscriptions need an offer token; the first offer is always
                                // used, and the !! throws if the product has no subscription
                                // offers.
                                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(skuList[0])
                                    .setOfferToken(skuList[0].subscriptionOfferDetails!![0].offerToken)
                                    .build()
                                billingParamsList.add(productDetailsParams)
                            }
                            else -> {
                                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(skuList[0])
                                    .build()
                                billingParamsList.add(productDetailsParams)
                            }
                        }
                        // A non-blank old token turns the flow into a subscription change that
                        // replaces that purchase. In both branches accountId and orderNo are
                        // attached as the flow's account and profile identifiers, so they can
                        // later be read back from the resulting Purchase.
                        val flowParams = if (!oldPurchaseToken.isNullOrBlank()) {
                            val subsParams =
                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                    .setOldPurchaseToken(oldPurchaseToken)
                                    .build()
                            BillingFlowParams.newBuilder()
                                .setObfuscatedAccountId(accountId!!)
                                .setSubscriptionUpdateParams(subsParams)
                                .setObfuscatedProfileId(orderNo!!)
                                .setProductDetailsParamsList(billingParamsList)
                                .build()
                        } else {
                            BillingFlowParams.newBuilder()
                                .setObfuscatedAccountId(accountId!!)
                                .setObfuscatedProfileId(orderNo!!)
                                .setProductDetailsParamsList(billingParamsList)
                                .build()
                        }
                        // An OK result here only means the purchase screen opened; whether the
                        // user paid is reported later by mPurchasesUpdatedListener.
                        val responseCode = mBillingClient.launchBillingFlow(currentActivity!!, flowParams)
                        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                            Debugger.info( "launchBillingFlow success")
                            RnHelper.emitEvent(
                                    reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                                    eventTag,
                                    getWritableMap("PAY_STATE_LAUNCH_PAY_SUCCESS", "launchpaysuccess ")
                            )
                        } else {
                            Debugger.info("launchBillingFlow fail,errorcode:${responseCode.responseCode}" )
                            RnHelper.emitEvent(
                                    reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                                    eventTag,
                                    getWritableMap("PAY_STATE_LAUNCH_PAY_FAIL", responseCode.debugMessage)
                            )
                        }
                    } else {
                        // Reached when the product id or type is not known to the store, or when
                        // the query returned no list.
                        Debugger.info("skulist is empty or sku not exists")
                        RnHelper.emitEvent(
                                reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                                eventTag,
                                getWritableMap("PAY_STATE_LAUNCH_PAY_FAIL", "skulist is empty")
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from reading params or building the query are turned into a
            // LAUNCH_PAY_FAIL event instead of being thrown to JavaScript.
            e.printStackTrace()
            RnHelper.emitEvent(
                    reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                    eventTag,
                    getWritableMap("PAY_STATE_LAUNCH_PAY_FAIL", e.localizedMessage)
            )
        }
    }


    /**
     * The only method here that answers through a promise; it resolves with the code stored in
     * AppInfoData and does not contact billing.
     */
    @ReactMethod
    fun getCurrencyCode(promise: Promise) {
        promise.resolve(AppInfoData.currencyCode)
    }


    /**
     * 获取商品详情
     */
    @ReactMethod
    fun getAllShopItemsParams(productIdString: String, productType: String,symbolConfigItmes:String) {
        // Loads prices for several products of one type and sends them as a single SKU_DETAIL
        // event. symbolConfigItmes can replace the store's currency symbol for each currency code.
        try {
            Debugger.info("getAllShopItemsParams, productIdString = $productIdString,productType = $productType,symbolConfigItmes =$symbolConfigItmes")
            // Ids are separated by "|": "gem_1|gem_2" becomes two products, and both are queried
            // with the same productType.
            val productIdList = productIdString.split("|").toMutableList()
            Debugger.info("productIdList,$productIdList")

            val productList = ArrayList<QueryProductDetailsParams.Product>()
            productIdList.forEach { entry ->
                val product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(entry)
                        .setProductType(productType)
                        .build()
                productList.add(product)
            }
            Debugger.info("productList,$productList")

            val productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(
                    productList
            ).build()

            Debugger.info("productDetailsParams,$productDetailsParams")
            // When AppInfoData reports no connection, no query is made and a SKU_DETAIL_FAIL event
            // is sent straight away.
            if (AppInfoData.isConnectGoogle()) {
                GlobalScope.launch(Dispatchers.IO) {
                    val productDetailsResult = mBillingClient.queryProductDetails(productDetailsParams)
                    withContext(Dispatchers.Main) {
                        val skuDetailsList: List<ProductDetails>? = productDetailsResult.productDetailsList
                        if (skuDetailsList != null &&skuDetailsList.isNotEmpty()) {
                            // Collects one entry per product keyed by productId, so the final
                            // payload looks like {"shopItems": {"<id>": {priceStr, currency,
                            // symbol, price}}}.
                            val shopItemsParams = JSONObject()
                            // These hold the replacement symbol and price text found in the
                            // config; empty values mean no match was found.
                            var symbol = ""
                            var priceStr = ""
                            for (skuDetails: ProductDetails in skuDetailsList) {
                                val shopItemParams = JSONObject()
                                if (symbolConfigItmes.isNotEmpty() && Utility.isJson(symbolConfigItmes)) {
                                    // The config is a JSON object keyed by currency code, and each
                                    // value has basesymbol and finalsymbol. It is parsed again for
                                    // each product, and invalid or empty JSON skips the
                                    // replacement entirely.
                                    val symbolConfigItemsMap = JSON.parse(symbolConfigItmes) as Map<String, JSONObject>
                                    // 根据当前币种设置币种符号
                                    symbolConfigItemsMap.forEach { (key, value) ->
                                        if (skuDetails.productType == BillingClient.ProductType.SUBS) {
                                            // For subscriptions the price is taken from the first
                                            // pricing phase of the first offer. For example, with
                                            // the key "USD", basesymbol "$" and finalsymbol "US$",
                                            // a formattedPrice of "$4.99" becomes "US$4.99".
                                            if (key == skuDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceCurrencyCode) {
                                                priceStr = skuDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice.replace(value.getString("basesymbol"), value.getString("finalsymbol"))
                                                symbol = value.getString("finalsymbol")
                                            }
                                        } else {
                                            if (key == skuDetails.oneTimePurchaseOfferDetails!!.priceCurrencyCode) {
                                                priceStr = skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice.replace(value.getString("basesymbol"), value.getString("finalsymbol"))
                                                symbol = value.getString("finalsymbol")
                                            }
                                        }
                                    }
                                }
                                // Any product type other than INAPP is handled as a subscription
                                // in the else branch.
                                if (skuDetails.productType == BillingClient.ProductType.INAPP) {
                                    // 如果json数据判断不满足或者其他原因导致没有symbol则走原来的流程
                                    if (symbol.isNullOrEmpty() || priceStr.isEmpty()) {
                                        // With no config match, the symbol comes from
                                        // CurrencyUtils for the currency code and the store's
                                        // formatted price is used unchanged.
                                        symbol = CurrencyUtils.getCurrencySymbol(skuDetails.oneTimePurchaseOfferDetails!!.priceCurrencyCode)
                                        shopItemParams["priceStr"] = skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice

                                    } else { // 否则priceStr使用修改后的
                                        shopItemParams["priceStr"] = priceStr
                                    }
                                    shopItemParams["currency"] = skuDetails.oneTimePurchaseOfferDetails!!.priceCurrencyCode
                                    shopItemParams["symbol"] = symbol
                                    // Converts micros to units: 4990000 becomes 4.99.
                                    shopItemParams["price"] = skuDetails.oneTimePurchaseOfferDetails!!.priceAmountMicros / 1000000.0

                                } else {
                                    // 如果json数据判断不满足或者其他原因导致没有symbol则走原来的流程
                                    if (symbol.isNullOrEmpty() || priceStr.isEmpty()) {
                                        // Same fallback as above, applied to the first pricing
                                        // phase of the first subscription offer.
                                        symbol = CurrencyUtils.getCurrencySymbol(skuDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceCurrencyCode)
                                        shopItemParams["priceStr"] = skuDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice

                                    } else { // 否则priceStr使用修改后的
                                        shopItemParams["priceStr"] = priceStr
                                    }
                                    shopItemParams["currency"] = skuDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                                    shopItemParams["symbol"] = symbol
                                    shopItemParams["price"] = skuDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1000000.0

                                }
                                // A duplicate productId overwrites the earlier entry.
                                shopItemsParams[skuDetails.productId] = shopItemParams
                            }
                            val itemsParams = JSONObject()
                            itemsParams["shopItems"] = shopItemsParams

                            // The object is serialized here, and the event data below is parsed
                            // and stringified again before it is sent.
                            val shopItems = JSON.toJSONString(itemsParams)
                            // 通过event发送数据
                            Debugger.info("back to game sku list:$shopItems")
                            (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.let {
                                // The safe cast means no event is sent when there is no instance
                                // manager, so this path fails silently instead of throwing.
                                RnHelper.emitEvent(
                                        it,
                                        eventTag,
                                        getWritableMap("PAY_STATE_SKU_DETAIL_SUCCESS", JSON.parse(shopItems).toString())
                                )
                            }
                        } else {
                            // 通过event发送数据
                            (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.let {
                                // An empty or null detail list sends a failure state instead of an
                                // empty shopItems object.
                                RnHelper.emitEvent(
                                        it,
                                        eventTag,
                                        getWritableMap("PAY_STATE_SKU_DETAIL_FAIL", "skulit is empty")
                                )
                            }

                        }
                    }
                }
            } else {
                // 通过event发送数据
                (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.let {
                    RnHelper.emitEvent(
                            it,
                            eventTag,
                            getWritableMap("PAY_STATE_SKU_DETAIL_FAIL", "current devices is not connect google")
                    )
                }

            }
        } catch (e: Exception) {
            // Exceptions are only printed and no event is sent, so JavaScript gets no reply in
            // this case.
            e.printStackTrace()
        }
    }


    /**
     * Consumes a purchase so the item can be bought again. The argument is purchase JSON such as
     * the eventData of a PAY_SUCCESS event, and only its purchaseToken is read.
     */
    @ReactMethod
    fun consumeAsync(json: String) {
        try {
            val jsonObject = JSON.parseObject(json)
            val purchaseToken = jsonObject.getString("purchaseToken")
            // A missing token gives null params, and then nothing happens and no event is sent.
            val consumeParams = purchaseToken?.let { ConsumeParams.newBuilder().setPurchaseToken(it).build() }
            if (consumeParams != null) {
                mBillingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Debugger.info("consume success")
                        // On success the whole input JSON is sent back, so JavaScript can match
                        // the event to the purchase it sent.
                        RnHelper.emitEvent(
                                reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                                eventTag,
                                getWritableMap("PAY_STATE_CONSUME_SUCCESS", json)
                        )
                    } else {
                        Debugger.info("consume fail,errorcode:${billingResult.debugMessage}")
                        RnHelper.emitEvent(
                                reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                                eventTag,
                                getWritableMap("PAY_STATE_CONSUME_FAIL", billingResult.debugMessage)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acknowledges a purchase using the purchaseToken from the given JSON, following the same
     * pattern as consumeAsync: no token means no call and no event, and on success the input JSON
     * is sent back.
     */
    @ReactMethod
    fun acknowledgePurchase(json: String) {
        try {
            val jsonObject = JSON.parseObject(json)
            val purchaseToken = jsonObject.getString("purchaseToken")
            val acknowledgePurchaseParams = purchaseToken?.let { AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it).build() }
            if (acknowledgePurchaseParams != null) {
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Debugger.info("ACKNOWLEDGE_SUCCESS")
                        RnHelper.emitEvent(
                            reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                            eventTag,
                            getWritableMap("PAY_STATE_ACKNOWLEDGE_SUCCESS", json)
                        )
                    } else {
                        // The library's debug message is logged and also sent to JavaScript as the
                        // failure data.
                        Debugger.info("ACKNOWLEDGE fail,errorcode:${billingResult!!.debugMessage}")
                        RnHelper.emitEvent(
                            reactHelperProtocol?.reactInstanceManager as ReactInstanceManager,
                            eventTag,
                            getWritableMap("PAY_STATE_ACKNOWLEDGE_FAIL", billingResult.debugMessage)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Parse failures are only printed and no event is sent.
            e.printStackTrace()
        }
    }


    /**
     * Builds the payload for every event: eventName holds the PAY_STATE_* string and eventData
     * holds the detail text or JSON string.
     */
    fun getWritableMap(eventName: String, eventData: String): WritableMap {
        val data = Arguments.createMap()
        data.putString(
                "eventName",
                eventName
        )
        data.putString(
                "eventData",
                eventData
        )
        return data
    }


    /**
     * JavaScript looks up the module under this exact name, including its capitalization.
     */
    override fun getName(): String {
        return "GooglepayModule"
    }


}
