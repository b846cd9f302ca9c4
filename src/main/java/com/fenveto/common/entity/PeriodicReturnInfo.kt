/*
 * Immutable record of a name and two doubles, with data-class equality and copy.
 */
package com.fenveto.common.entity

data class PeriodicReturnInfo(val name: String, val value1: Double, val value2: Double)
