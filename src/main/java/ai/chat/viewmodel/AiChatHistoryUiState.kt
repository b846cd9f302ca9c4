package ai.chat.viewmodel

import com.fenveto.common.entity.AiQuestionHistoryInfo

/**
 * Past conversations; data defaults to an empty list.
 */
data class AiChatHistoryUiState(
    val loading: Boolean = false,
    val data: List<AiQuestionHistoryInfo> = emptyList(),
    val error: String? = null,
)
