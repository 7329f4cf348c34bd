/*
 * Carries the backend's reply envelope: a code, a message, a status flag and a payload whose type
 * the caller picks. There are no setters, so only reflection, such as JSON deserialisation, can
 * fill the fields.
 */
package com.evnenor.common.model;

/**
 * The backend's reply: code 200 is success, 401 asks for a new login; data is typed by the caller.
 */
public class RspModel<T> {

    private int code;
    private String message;
    private boolean status;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RspModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", status=" + status +
                ", data=" + data +
                '}';
    }
}
