/*
 * Serializable record of request and response timing. Three fields are private with getters and
 * setters, while messageCode, servletPath and three more timing fields are public, with no
 * accessors, and are read and written directly.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class RequestInfo implements Serializable
{
    /**
     * Fixed stream version; changing it breaks deserialization of instances written before.
     */
    private static final long serialVersionUID = -8281656243834666289L;
    
    private String         interfaceMd5;    //接口MD5
    /**
     * A long whose unit and time base the code here does not fix; 0 when never set.
     */
    private long           requestTime;     //请求时间
    private long           responseTime;    //响应时间
    /**
     * Public with no accessors, so callers assign it directly.
     */
    public  int            messageCode;
    
    public  String         servletPath;
    public  long           clientRequestTime;
    public  long           clientResponseTime;
    /**
     * Public like the client times; 0 until assigned.
     */
    public long pageResponseTime;
    
    public String getInterfaceMd5() {
        return interfaceMd5;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setInterfaceMd5(String interfaceMd5) {
        this.interfaceMd5 = interfaceMd5;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

}
