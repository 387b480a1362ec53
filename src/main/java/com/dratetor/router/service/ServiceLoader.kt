/*
 * Starts the router's generated components at startup and gives callers one entry point for
 * sending named events to them. With the constructor private, all use goes through the companion
 * object. init calls a fixed list of generated setup functions in order, first the component ones
 * and then the Autowired ones. eventHandler passes an event name and payload to
 * ComponentEventHelper. If that throws, it reports the error and returns an empty string.
 */
package com.dratetor.router.service

import com.dratetor.router.helper.ComponentEventHelper

class ServiceLoader private constructor() {
    companion object {
        private const val TAG = "ServiceLoader"

        // Registers every generated component, then wires their autowired fields
        @JvmStatic
        @Synchronized
        fun init() {
            // The calls run strictly in the written order with no try/catch. If one setup function
            // throws, every call after it is skipped and the exception passes out of init to its
            // caller. For example, a failure in this first call leaves every later component and
            // every Autowired step unrun. No flag records a finished run, so calling init a second
            // time repeats the whole list.
            com.dratetor.router.extra.gen.component.initCocos2dComponent()
            com.dratetor.router.extra.gen.component.initDiskToolComponent()
            com.dratetor.router.extra.gen.component.initXmlToJsonComponent()
            com.dratetor.router.extra.gen.component.initRnComponent()
            com.dratetor.router.extra.gen.component.initRnTwitterComponent()
            com.dratetor.router.extra.gen.component.initGetInformationComponent()
            com.dratetor.router.extra.gen.component.initNetworkComponent()
            com.dratetor.router.extra.gen.component.initRnGoogleComponent()
            com.dratetor.router.extra.gen.component.initFoundationComponent()
            com.dratetor.router.extra.gen.component.initIoToolComponent()
            com.dratetor.router.extra.gen.component.initImageComponent()
            com.dratetor.router.extra.gen.component.initRnAppflyerComponent()
            com.dratetor.router.extra.gen.component.initProjectToolComponent()
            com.dratetor.router.extra.gen.component.initStringToolComponent()
            com.dratetor.router.extra.gen.component.initEventManageComponent()
            com.dratetor.router.extra.gen.component.initApcgComponent()
            com.dratetor.router.extra.gen.component.initTimeToolComponent()
            com.dratetor.router.extra.gen.component.initDownloadToolComponent()
            com.dratetor.router.extra.gen.component.initAppToolComponent()
            com.dratetor.router.extra.gen.component.initChannelToolComponent()
            com.dratetor.router.extra.gen.component.initScreenToolComponent()
            com.dratetor.router.extra.gen.component.initMediaToolComponent()
            com.dratetor.router.extra.gen.component.initRnYcComponent()
            com.dratetor.router.extra.gen.component.initRnChannelJPComponent()
            com.dratetor.router.extra.gen.component.initGeneralComponent()
            com.dratetor.router.extra.gen.component.initRnSdkJapanInitComponent()
            com.dratetor.router.extra.gen.component.initRnGetInformationComponent()
            com.dratetor.router.extra.gen.component.initReflectToolComponent()
            com.dratetor.router.extra.gen.component.initMicroToolComponent()
            com.dratetor.router.extra.gen.component.initYcComponent()
            com.dratetor.router.extra.gen.component.initUniversalComponent()
            com.dratetor.router.extra.gen.component.initHWYFirebaseCoreComponent()
            com.dratetor.router.extra.gen.component.initSetInformationComponent()
            com.dratetor.router.extra.gen.component.initDeviceCapComponent()
            com.dratetor.router.extra.gen.component.initSplashComponent()
            // No file holds RnRoundTableComponent or its mediator, and nothing calls it:
            // com.dratetor.router.extra.gen.component.initRnRoundTableComponent()
            com.dratetor.router.extra.gen.component.initFacebookComponent()
            com.dratetor.router.extra.gen.component.initRnFirebaseComponent()
            com.dratetor.router.extra.gen.component.initScreenShotComponent()
            com.dratetor.router.extra.gen.component.initCheckToolComponent()
            com.dratetor.router.extra.gen.component.initRnFcmComponent()
            com.dratetor.router.extra.gen.component.initSmartServiceComponent()
            com.dratetor.router.extra.gen.component.initFileToolComponent()
            com.dratetor.router.extra.gen.component.initRnSdkJapanComponent()
            com.dratetor.router.extra.gen.component.initShareRouterComponent()
            com.dratetor.router.extra.gen.component.initHWYCollectComponent()
            com.dratetor.router.extra.gen.component.initCodePushComponent()
            com.dratetor.router.extra.gen.component.initRnFacebookComponent()
            com.dratetor.router.extra.gen.component.initRnAdRouterComponent()
            com.dratetor.router.extra.gen.component.initRnForceUpdateComponent()
            com.dratetor.router.extra.gen.component.initObbDownloaderComponent()
            com.dratetor.router.extra.gen.component.initRnShareComponent()
            com.dratetor.router.extra.gen.component.initMultiBundleComponent()
            com.dratetor.router.extra.gen.component.initRnGooglepayComponent()
            com.dratetor.router.extra.gen.component.initGameProxyToolComponent()
            com.dratetor.router.extra.gen.component.initBatteryComponent()
            com.dratetor.router.extra.gen.component.initPermissionComponent()
            com.dratetor.router.extra.gen.component.initSpToolComponent()
            // Only Autowired calls follow from here. Put any new component call above this block
            // and any new Autowired call inside it, so the component-then-Autowired order stays as
            // it is.
            com.dratetor.router.extra.gen.component.initAutowiredRnComponent()
            com.dratetor.router.extra.gen.component.initAutowiredGetInformationComponent()
            com.dratetor.router.extra.gen.component.initAutowiredFoundationComponent()
            com.dratetor.router.extra.gen.component.initAutowiredProjectToolComponent()
            com.dratetor.router.extra.gen.component.initAutowiredAppToolComponent()
            com.dratetor.router.extra.gen.component.initAutowiredRnGetInformationComponent()
            com.dratetor.router.extra.gen.component.initAutowiredUniversalComponent()
            com.dratetor.router.extra.gen.component.initAutowiredScreenShotComponent()
            com.dratetor.router.extra.gen.component.initAutowiredFileToolComponent()
            com.dratetor.router.extra.gen.component.initAutowiredShareRouterComponent()
            com.dratetor.router.extra.gen.component.initAutowiredHWYCollectComponent()
            com.dratetor.router.extra.gen.component.initAutowiredCodePushComponent()
            com.dratetor.router.extra.gen.component.initAutowiredRnAdRouterComponent()
            com.dratetor.router.extra.gen.component.initAutowiredGameProxyToolComponent()
            // The Autowired list does not match the component list one to one: Cocos2d has a
            // component call but no Autowired call, and names such as EditTextModule have only an
            // Autowired call.
            com.dratetor.router.extra.gen.component.initAutowiredEditTextModule()
            com.dratetor.router.extra.gen.component.initAutowiredLoginObservable()
            com.dratetor.router.extra.gen.component.initAutowiredRnTwitterModule()
            com.dratetor.router.extra.gen.component.initAutowiredYCBasic()
            com.dratetor.router.extra.gen.component.initAutowiredZhifuObservable()
            com.dratetor.router.extra.gen.component.initAutowiredDeviceInfoModule()
            com.dratetor.router.extra.gen.component.initAutowiredReactFoundationActivity()
            com.dratetor.router.extra.gen.component.initAutowiredFoundationModule()
            com.dratetor.router.extra.gen.component.initAutowiredLoginObserver()
            com.dratetor.router.extra.gen.component.initAutowiredForceUpdateModule()
            com.dratetor.router.extra.gen.component.initAutowiredInstallGlobalConsumer()
            com.dratetor.router.extra.gen.component.initAutowiredEventModule()
            com.dratetor.router.extra.gen.component.initAutowiredBatteryModule()
            com.dratetor.router.extra.gen.component.initAutowiredProjectInfoModule()
            com.dratetor.router.extra.gen.component.initAutowiredCodePushModule()
            com.dratetor.router.extra.gen.component.initAutowiredGoogleCallModule()
            com.dratetor.router.extra.gen.component.initAutowiredRnYcModule()
        }

        // Dispatches an event; on failure reports the error and returns an empty string
        @JvmStatic
        fun eventHandler(eventName: String, params: Any?): Any? {
            // try is used as an expression. Its value is either the helper's result or the empty
            // string from the catch branch, and the function returns that value.
            return try {
                // eventName and params are passed on unchanged, params possibly null, and the
                // helper's result, null included, goes back to the caller as it is.
                ComponentEventHelper.eventHandler(eventName, params)
            } catch (e: Throwable) {
                // Catching Throwable catches Errors as well as Exceptions, so nothing thrown
                // during dispatch gets out. The toast comes first, then the caught throwable is
                // sent on; if either of these two calls throws, that throw does leave
                // eventHandler.
                com.dratetor.router.core.Util.toastError()
                // A caller cannot tell a failed dispatch from a handler that returned an empty
                // string: eventHandler("x", null) gives back "" both when the helper throws and
                // when the handler returns "".
                com.dratetor.router.core.Util.sendErrorMessageWithNkt(e)
                ""
            }
        }

    }
}
