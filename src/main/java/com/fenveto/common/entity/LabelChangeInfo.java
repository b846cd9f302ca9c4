/*
 * Declares an entity with no fields or methods, so its instances carry no data.
 */
package com.fenveto.common.entity;

public class LabelChangeInfo {
}
