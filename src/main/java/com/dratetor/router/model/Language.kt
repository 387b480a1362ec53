/*
 * Language code strings; note that JP is "jp" here while Area.JA is "ja".
 */
package com.dratetor.router.model

/**
 * 语言常量
 */
class Language {
    companion object {
        val CN = "cn"
        val TW = "tw"
        val JP = "jp"
        val EN = "en"
        val VN = "vn"
        val KR = "kr"
        val TH = "th"
        val DE = "de"
        val RU = "ru"
        val FR = "fr"
    }
}
