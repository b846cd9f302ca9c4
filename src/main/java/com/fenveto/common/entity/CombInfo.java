/*
 * Serializable pair of public name and code strings, both null until assigned.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class CombInfo implements Serializable{
    private static final long serialVersionUID = -2531476618121465187L;
    public String name;
    public String code;
}
