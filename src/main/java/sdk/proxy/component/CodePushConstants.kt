/*
 * Gathers the shared names and codes for the code-push bundle flow. These are file and folder
 * names under the app's files directory, field keys for package.json, and bundle load and
 * update-mode flags. They also include progress states reported during collection and error codes
 * for checking, downloading and installing. Flags and collection states are Strings, while error
 * codes and SUCCESS are Ints, so comparisons must use the matching type.
 */
package sdk.proxy.component

object CodePushConstants {

    const val KEY_SDK_PATCH_COLLECTION = "SDK_PATCH_COLLECTION"


    /**
     * CodePushContext places this file directly inside the CodePush folder, not inside
     * CodePushBundles.
     */
    const val PACKAGE_JSON = "package.json"

    /**
     * An Int, unlike REQUEST_CODE_SUCCESS, which is the String "0"; the two do not compare equal.
     */
    const val SUCCESS = 0

    /**
     * bundle 下载成功：未加载
     */
    const val BUNDLE_NOT_LOAD = "0"

    /**
     * bundle 下载成功：已加载
     */
    const val BUNDLE_HAS_LOADED = "1"

    /**
     * 强制更新
     */
    const val FORCE_UPDATE = "1"

    /**
     * 普通更新
     */
    const val COMMON_UPDATE = "0"

    /**
     * CodePushContext creates these folders under the app files directory: CodePush holds
     * package.json and CodePushBundles, and IndexBundle holds the bundle zips, the index bundle
     * and its version file.
     */
    const val CODE_PUSH_FOLDER_PREFIX = "CodePush"

    const val CODE_PUSH_BUNDLES = "CodePushBundles"

    const val INDEX_BUNDLE_FOLDER_PREFIX = "IndexBundle"

    const val INDEX_BUNDLE_NAME = "index.android.bundle"


    /**
     * CodePushContext creates this file empty on first access when it is missing.
     */
    const val INDEX_VERSION_NAME = "indexVersion.txt"

    /* package.json */
    const val PREVIOUS_PATCH_NAME = "previousPatchName"

    /**
     * Field names for package.json entries; each string must match the JSON exactly, so renaming
     * one stops earlier files from being read.
     */
    const val BUNDLE_NAME = "bundleName"
    const val MODULE_NAME = "moduleName"
    const val PATCH_URL = "patchUrl"
    const val APP_VERSION = "appVersion"
    const val CODE = "code"
    const val CRC_VALUE = "crc"
    const val MD5_VALUE = "md5"
    const val PATCH_CODE = "patchCode"
    const val UPDATE_MODE = "updateMode"
    const val MODE = "mode"
    const val OBJ = "obj"
    const val IS_CURRENT_BUNDLE_LOAD = "isCurrentBundleLoad"
    const val BUNDLES = "bundles"

    /**
     * 合成增量包.zip  与合并增量包.zip
     */
    const val ZIP_HEADER = 0x504b0304
    /** 请求状态   */
    /** 成功   */
    const val REQUEST_CODE_SUCCESS = "0"


    /** 收集状态  */
    /**开始下载   */
    const val COLLECT_PROCESS_STATE_START_DOWNLOAD = "1"
    /** 下载完成    */
    const val COLLECT_PROCESS_STATE_DOWNLOAD_COMPLETE = "3"
    /**检测补丁成功    */
    const val COLLECT_PROCESS_STATE_CHECK_SUCCESS = "4"
    /** 安装补丁成功  */
    const val COLLECT_PROCESS_STATE_INSTALL_SUCCESS = "5"
    /**  继续下载   */
    const val COLLECT_PROCESS_STATE_START_CONTINUE_DOWNLOAD = "6"
    /**  重复下载   */
    const val COLLECT_PROCESS_STATE_DOWNLOAD_REPEAT = "8"
    /**  下载失败  */
    const val COLLECT_PROCESS_STATE_DOWNLOAD_PATCH_FAILURE = "9"
    /** 合并增量包失败  */
    const val COLLECT_PROCESS_STATE_CHECK_PATCH_FAILURE = "10"
    /** 安装补丁失败  */
    const val COLLECT_PROCESS_STATE_INSTALL_FAILURE = "13"

    /**下载重复最大次数   */
    const val MAX_DOWNLOAD_REPEAT_COUNT = 1
    /** 检查地址为空    */
    const val ERROR_CHECK_URLS_EMPTY = 400
    /**请求失败    */
    const val ERROR_CHECK_URL_REQUEST = 401
    /**返回数据解析失败   */
    const val ERROR_CHECK_URL_RESPONSE_JSON = 402
    /** 版本比较错误   */
    const val ERROR_CHECK_URL_RESPONSE_VERSION = 403
    /**bundle寻找下载解压失败   */
    const val ERROR_DOWNLOAD_ZIP = 404
    /**crc解压失败    */
    const val ERROR_DOWNLOAD_CRC = 405
    /** io错误   */
    const val ERROR_DOWNLOAD_IO = 406
    /**下载请求失败   */
    const val ERROR_DOWNLOAD_REQUEST = 407
    /** 安装解压失败  */
    const val ERROR_INSTALL_UNZIP = 408
    /**md5 解压失败  */
    const val ERROR_DOWNLOAD_MD5 = 409
    /**返回发现不存在   */
    const val ERROR_CHECK_URL_RESPONSE_NULL = 410
    /**返回发现crc 验证空   */
    const val ERROR_CHECK_URL_RESPONSE_CRC_EMPTY = 411
    /**没有更新   */
    const val ERROR_DOWNLOAD_EMPTY = 412
    /**安装更新失败   */
    const val ERROR_INSTALL_FAILURE = 413

    /**
     * Each file name equals the last segment of its matching assets path under dratetor/.
     */
    const val BUNDLE_PKG_NAME = "bundle.pkg"

    /**
     * Must stay the dratetor/ prefix followed by BUNDLE_PKG_NAME.
     */
    const val BUNDLE_PKG_PATH_IN_ASSETS = "dratetor/bundle.pkg"

    const val BUNDLE_ZIP_NAME = "bundle.zip"

    const val BUNDLE_ZIP_PATH_IN_ASSETS = "dratetor/bundle.zip"

    /**
     * Has no assets path here; CodePushContext places it in the IndexBundle folder beside
     * bundle.zip.
     */
    const val ENCRYPT_BUNDLE_ZIP_NAME = "encryptBundle.zip"

}
