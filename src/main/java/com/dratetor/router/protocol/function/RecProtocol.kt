package com.dratetor.router.protocol.function

/**
 * desc:录屏接入接口
 */
interface RecProtocol {


	/**
	 *  开始录制对应的视频，param：录制的视频名称以及保存路径
	 */
	fun startRecRecord(videoName: String,videoPath: String)

	/**
	 *  结束录制并进行视频的保存
	 */
	fun stopRecRecord()

	/**
	 *  上传录制的视频，param：视频路径，上传的url地址
	 */
	fun uploadRecord(videoPath: String,upUrl: String)

	/**
	 *  取消上传录制的视频，param：任务id
	 */
	fun cancelUpload(exeId: String)

	/**
	 *  查询上传录制视频的进度，param：任务id
	 */
	fun getUploadProgress(exeId: String): String

	/**
	 * 查询最新录制的视频时长
	 */
	fun getRecLastVideoDuration(): String

	/**
	 * 查询最新录制的视频文件大小
	 */
	fun getRecLastVideoFileSize(): String

	/**
	 * 查询视频录制状态
	 */
	fun getRecRecordState(): String

}
