package ai.chat.viewmodel

import com.fenveto.common.entity.AiDefaultTemplateInfo

/**
 * Recommended question templates; data defaults to an empty list.
 */
data class AiTemplateUiState(
    val loading: Boolean = false,
    val data: List<AiDefaultTemplateInfo> = emptyList(),
    val error: String? = null,
)
