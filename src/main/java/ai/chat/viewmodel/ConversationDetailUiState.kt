/*
 * Screen state for a conversation's answer details, with a loading flag and an error message.
 */
package ai.chat.viewmodel

import com.fenveto.common.entity.AnswerDetailInfo

data class ConversationDetailUiState(
    val loading: Boolean = false,
    val data: MutableList<AnswerDetailInfo> = mutableListOf(),
    val error: String? = null
)
