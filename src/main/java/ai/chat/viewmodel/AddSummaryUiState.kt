/*
 * Screen state for creating a summary: loading flag, success flag and error message.
 */
package ai.chat.viewmodel

data class AddSummaryUiState(
    val createSuccess: Boolean = false,
    val loading: Boolean = false,
    val error: String? = null
)
