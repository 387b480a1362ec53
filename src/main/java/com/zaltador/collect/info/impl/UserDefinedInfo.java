/*
 * Carries a custom record, which ProxyCollect.collectUserDefined sends as _u.gif. Every field is a
 * string that starts empty, so the ids and the error code are passed through as text.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 自定义采集信息
 */
public class UserDefinedInfo implements ParamsInfo {
    private String elementBuiltId = "";
    private String elementId = "";
    private String elementProcedureId = "";
    private String errorCode = "";
    /**
     * pollingNumber is also a string, so a count must be turned into text before it is set; for
     * example, 3 becomes "3".
     */
    private String pollingNumber = "";

    public String getElementBuiltId() {
        return elementBuiltId;
    }

    public void setElementBuiltId(String elementBuiltId) {
        this.elementBuiltId = elementBuiltId;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getElementProcedureId() {
        return elementProcedureId;
    }

    public void setElementProcedureId(String elementProcedureId) {
        this.elementProcedureId = elementProcedureId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getPollingNumber() {
        return pollingNumber;
    }

    public void setPollingNumber(String pollingNumber) {
        this.pollingNumber = pollingNumber;
    }
}
