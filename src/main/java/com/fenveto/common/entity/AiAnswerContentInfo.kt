/*
 * Holds one chat entry, either a user question or an AI answer, and hands dateType to the
 * multi-item adapter as its item type to choose the row layout.
 */
package com.fenveto.common.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @description 问题或者回答内容
 **/
data class AiAnswerContentInfo(
    var chatId: String = "",
    var conversationId: String = "",
    var content: String? = null,//用于问题内容或者回答内容
    var question: String? = null,//用于答案对应的问题
    //-----附件相关-----
    var fileName: String? = null,
    var fileUrl: String? = null,
    var fileType: Int? = null,
    //-----显示控制-----
    var reasoningContent: String? = null,//思维推理内容
    var dateType: Int = 1,//1用户提问数据，2AI回答类型

    var state: Int = 0,//状态
    var reference: MutableList<AiAnswerReferenceInfo>? = null,
    var isShowThink: Boolean = true
) : MultiItemEntity {
    /**
     * Returns dateType as is, so a value other than 1 or 2 gives a type matching neither constant
     * below.
     */
    override fun getItemType(): Int {
        return dateType
    }

    companion object {
        /**
         * Equals dateType's default, so a new entry counts as a question until set to 2.
         */
        const val TYPE_QUESTION: Int = 1
        const val TYPE_ANSWER: Int = 2
    }
}
