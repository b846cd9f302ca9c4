/*
 * Immutable pair of a security token string and an expiration held as Long.
 */
package com.fenveto.common.entity

data class UploadConfigInfo(
    val securityToken: String,
    val expiration: Long
)
