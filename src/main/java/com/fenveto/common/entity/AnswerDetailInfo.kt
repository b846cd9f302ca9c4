package com.fenveto.common.entity

/**
 * Every field has a default, so an empty reply can be built; type cannot change.
 */
data class AnswerDetailInfo(
    var chatId: String = "", // 当前回复的 ID
    var conversationId: String = "", // 会话 ID
    var content: String? = null, // 回复内容正文
    var reasoningContent: String? = null, // 模型思考
    val type: String = "", // 消息类型
    var reference: MutableList<AiAnswerReferenceInfo>? = null, // 信息来源
    var status: String? = null// 当前回复状态
)
