package ai.chat.viewmodel

import com.fenveto.common.entity.AnswerDetailInfo

/**
 * Answers of one conversation; data defaults to an empty list.
 */
data class AiConversationDetailUiState(
    val loading: Boolean = false,
    val data: List<AnswerDetailInfo> = emptyList(),
    val error: String? = null,
)
