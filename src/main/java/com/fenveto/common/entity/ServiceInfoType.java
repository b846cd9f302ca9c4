/*
 * Holds a type, a number and a service name, built either empty and then filled by setters, or all
 * at once through the three-argument constructor.
 */
package com.fenveto.common.entity;

public class ServiceInfoType {
	
	private int type;
	
	private int number;
	
	private String serviceName;
	
	public ServiceInfoType() {
		super();
	}

	public int getNumber() {
		return number;
	}

	public String getServiceName() {
		return serviceName;
	}

	public int getType() {
		return type;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Assigns the arguments in parameter order, type then number then serviceName, and accepts a
	 * null serviceName.
	 */
	public ServiceInfoType(int type, int number, String serviceName) {
		super();
		this.type = type;
		this.number = number;
		this.serviceName = serviceName;
	}	
	
	
	
}
