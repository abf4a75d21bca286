/*
 * A generic envelope for an API reply: status marks success, errorno and errortext describe a
 * failure, and data holds a payload of the type chosen by the caller.
 */
package com.gm88.v2.bean;

/**
 * 接口返回通用类。
 */

public class HttpResult<T> {

    @Override
    public String toString() {
        return "HttpResult{" +
                "status=" + status +
                ", errorno=" + errorno +
                ", errortext='" + errortext + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Read this before trusting data; nothing in the class links data to status or clears it on
     * failure.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    private boolean status; //返回的状态（成功还是失败），true为成功，false为失败
    private int errorno;    //错误代号
    private String errortext;   //错误码对应内容。
    private T data;         //对象

    public int getErrorno() {
        return errorno;
    }

    public void setErrorno(int errorno) {
        this.errorno = errorno;
    }

    public String getErrortext() {
        return errortext;
    }

    public void setErrortext(String errortext) {
        this.errortext = errortext;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
