/*
 * Holds one timed transcript sentence, its speaker tag and two mutable display flags.
 */
package com.fenveto.common.entity

data class AiSentencesInfo(
        val start: Long,
        val end: Long,
        val text: String,
        /*发言人标签*/
        var speakerId: String,
        var isHighLight: Boolean = false,
        var isShowTitle: Boolean = false
)
