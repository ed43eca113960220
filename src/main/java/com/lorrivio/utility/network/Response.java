/*
 * Carries one reply from HttpClientConnection to its controller. dataType and responseData are
 * fixed at construction. success, responseObject and responseList start as false and null, and
 * stay that way until the code that parses the bytes sets them.
 */
package com.lorrivio.utility.network;

import java.util.Set;

/**
 * The reply to a ServiceRequest: the body bytes (null when the request failed) and data type,
 * then what the controller parsed from them.
 */
public class Response {

    private final int dataType;
    private final byte[] responseData;
    private boolean success;
    /**
     * Typed as Object, so readers must cast it to whatever the dataType implies.
     */
    private Object responseObject;
    private Set<String> responseList;

    public Response(int dataType, byte[] responseData) {
        this.dataType = dataType;
        this.responseData = responseData;
    }

    public int getDataType() {
        return dataType;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(Object responseObject) {
        this.responseObject = responseObject;
    }

    public Set<String> getResponseList() {
        return responseList;
    }

    public void setResponseList(Set<String> responseList) {
        this.responseList = responseList;
    }
}
