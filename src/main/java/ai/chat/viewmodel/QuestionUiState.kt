/*
 * UI state for one AiAnswerContentInfo; loading and isFinish default to null rather than false.
 */
package ai.chat.viewmodel

import com.fenveto.common.entity.AiAnswerContentInfo

data class QuestionUiState(
    val loading: Boolean? = null,
    val error: String? = null,
    val data: AiAnswerContentInfo? = null,
    val isFinish: Boolean? = null,
)
