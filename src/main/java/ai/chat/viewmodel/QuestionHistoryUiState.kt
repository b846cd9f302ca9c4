/*
 * UI state for a list of AiQuestionHistoryInfo, with a loading flag and error text.
 */
package ai.chat.viewmodel

import com.fenveto.common.entity.AiQuestionHistoryInfo

data class QuestionHistoryUiState(
    val loading: Boolean = false,
    val data: List<AiQuestionHistoryInfo> = emptyList(),

    val error: String? = null,
)
