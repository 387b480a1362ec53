/*
 * Mutable holder for the parameters and outcome of one share request; every field starts empty or
 * zero, and shareType starts as Image, so callers set only what applies.
 */
package com.dratetor.router.model

import com.dratetor.router.protocol.function.share.ShareType

class ShareInfo{
    var title = ""
    var content = ""
    var imagePath = ""
    var name = ""
    var secret = ""
    var url = ""
    var key = ""
    var wxFlag = ""
    var eventName = ""
    var code = 0
    var shareType = ShareType.Image
    var errMsg = ""
    var imageUrlType = ""
    var ext = ""

    /**
     * Lists the fields in one line for logging.
     */
    override fun toString(): String {
        return "ShareInfo(title='$title', content='$content', imagePath='$imagePath', name='$name', secret='$secret', url='$url', key='$key', wxFlag='$wxFlag', eventName='$eventName', code=$code, shareType=$shareType, errMsg='$errMsg', imageUrlType='$imageUrlType')"
    }
}
