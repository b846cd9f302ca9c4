/*
 * Summary detail screen state, where loading starts true before any detail arrives.
 */
package ai.chat.viewmodel

import com.fenveto.common.entity.AiSummaryDetailInfo

data class SummaryDetailUiState(
    val loading: Boolean = true,
    val summaryDetailInfo: AiSummaryDetailInfo? = null
)
