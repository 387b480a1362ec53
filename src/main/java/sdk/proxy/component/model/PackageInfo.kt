package sdk.proxy.component.model

import bjm.fastjson.JSONObject

/**
 * One patch record: the update data sent by JS (downloadPackageInfo) or package.json read back
 * (localPackageInfo). jsonObj is what package.json stores; the fields are read from it once, and
 * missing keys read as "". A patch file on the CDN is named "<nativeCode>_<patchCode>.<ext>", so
 * patchFileFullName (the name less its extension, from the first url of patchUrl) is also the
 * patch's folder under CodePushBundles.
 */
class PackageInfo(val jsonObj: JSONObject = JSONObject()) {

    val patchUrl: String = value("patchUrl")
    val patchCode: String = value("patchCode")
    val crc: String = value("crc")
    val previousPatchName: String = value("previousPatchName")
    var updateMode: String = value("updateMode")
    var appVersion: String = value("appVersion")
    var isCurrentBundleLoad: String = value("isCurrentBundleLoad")

    /** The patch as downloaded, then as patched into a zip; both sit beside the patch folder. */
    val encryptedPatchName: String
        get() = "$patchFileFullName.patch"
    val decryptedPatchName: String
        get() = "$patchFileFullName.zip"

    val patchFileFullName: String
        get() = patchUrl.split(",")[0].trim().substringAfterLast("/").substringBefore("?").substringBeforeLast(".")

    private fun value(key: String): String = jsonObj.getString(key) ?: ""
}
