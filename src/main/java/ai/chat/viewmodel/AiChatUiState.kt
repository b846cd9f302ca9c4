package ai.chat.viewmodel

import com.fenveto.common.entity.AiAnswerContentInfo

/**
 * State of the streamed AI answer: data holds the whole text received so far.
 */
data class AiChatUiState(
    val loading: Boolean = false,
    val error: String? = null,
    val data: AiAnswerContentInfo? = null,
    val isFinish: Boolean = false,
)
