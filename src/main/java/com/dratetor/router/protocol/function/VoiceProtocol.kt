package com.dratetor.router.protocol.function

/**
 * desc:语音接入接口
 */
interface VoiceProtocol {

	/**
	 * 启动录音
	 *
	 * @param path          录音保存路径
	 * @param enableEncrypt 是否加密
	 */
	fun voiceRecordStart(path: String, enableEncrypt: Boolean)

	/**
	 * 停止录音
	 */
	fun voiceRecordStop()

	/**
	 * 播放录音
	 *
	 * @param path 录音路径
	 */
	fun voicePlay(path: String)

	/**
	 * 停止播放
	 */
	fun voicePlayStop()

	/**
	 * 上传录音
	 *
	 * @param serverSavePath 服务端保存路径
	 * @param uploadUrl      音频上传提交地址
	 */
	fun voiceUpload(serverSavePath: String, uploadUrl: String)

	/**
	 * 下载录音
	 *
	 * @param path          录音保存路径
	 * @param downloadUrl   下载地址
	 * @param enableEncrypt 是否加密
	 */
	fun voiceDownload(path: String, downloadUrl: String, enableEncrypt: Boolean)

	/**
	 * 语音识别
	 *
	 * @param key 录音标识
	 */
	fun voiceTranslate(key: String)

}
