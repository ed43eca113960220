/*
 * Holds the settings for one fetch, filled through setters before the request is handed to
 * HttpClientConnection. That class reads only the URL, the data type and the response controller.
 */
package com.lorrivio.utility.network;

import com.lorrivio.utility.controller.BaseInterFaceController;

/**
 * One feed request: its URL, HTTP method (0 = GET), the data type the reply is parsed as and the
 * controller that gets the Response.
 */
public class ServiceRequest {

    private byte priority;
    /**
     * Must be set before the request runs, because HttpClientConnection calls it after every
     * fetch, successful or not.
     */
    private BaseInterFaceController responseController;
    private int dataType;
    private String url;
    private int httpMethod;

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public BaseInterFaceController getResponseController() {
        return responseController;
    }

    public void setResponseController(BaseInterFaceController responseController) {
        this.responseController = responseController;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHttpMethod(int httpMethod) {
        this.httpMethod = httpMethod;
    }
}
