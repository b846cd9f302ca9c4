/*
 * UI state for a list of AiDefaultTemplateInfo, with a loading flag and error text.
 */
package ai.chat.viewmodel

import com.fenveto.common.entity.AiDefaultTemplateInfo

data class QuestionDefaultUiState(
    val loading: Boolean = false,
    val data: List<AiDefaultTemplateInfo> = emptyList(),
    val error: String? = null,
)
