/*
 * Declares one operation: inserting a video file, given by path, into photos.
 */
package sdk.proxy.protocol

interface MediaToolProtocol {
    fun insertVideoIntoPhoto(videoPath: String)
}
