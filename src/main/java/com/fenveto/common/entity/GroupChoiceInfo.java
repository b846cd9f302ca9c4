/*
 * Serializable item in a combination picker: id, name and whether it is selected, which starts
 * unselected.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class GroupChoiceInfo implements Serializable{
    public long combId;
    public String combName;
    public boolean bChoice = false;
}
