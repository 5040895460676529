/*
 * A generic envelope that Gson fills by reflection, which is why it has getters only. data is
 * typed by the caller's T.
 */
package com.selbelor.medicine.base;

/**
 * The server's reply: code 1 is success, 10001/10003/10004 ask for a new login, any other code
 * comes with a message.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // Includes data's own toString, so its output depends on the payload type.
        return "BaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
