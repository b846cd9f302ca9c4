/*
 * Tracks the upload-config request: loading flag, success flag, parsed OssConfigInfo and error
 * text.
 */
package ai.chat.viewmodel

import com.fenveto.common.entity.OssConfigInfo

data class OssConfigUiState(
    val getTokenSuccess: Boolean = false,
    val loading: Boolean = false,
    val uploadConfigInfo: OssConfigInfo? = null,

    val error: String? = null,
)
