/*
 * Tracks the duration-save request as pending, succeeded, or failed with a server message.
 */
package ai.chat.viewmodel

data class UploadFileDurationUiState(
    val createSuccess: Boolean = false,
    val loading: Boolean = false,
    val error: String? = null
)
