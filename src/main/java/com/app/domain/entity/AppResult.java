/*
 * A server reply with a status, message and item list. Only status 200 counts as ok, and a result
 * built with (0, msg) reads as a failure. firstModel gives null for a null or empty list.
 */
package com.app.domain.entity;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class AppResult<T> {
    private int status;
    private String msg;
    private ArrayList<T> datas;

    public AppResult() {
    }

    public AppResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<T> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<T> datas) {
        this.datas = datas;
    }

    public boolean isResultOnlineOk() {
        return status == HttpURLConnection.HTTP_OK;
    }

    public boolean isNotEmpty() {
        return datas != null && !datas.isEmpty();
    }

    public T firstModel() {
        return isNotEmpty() ? datas.get(0) : null;
    }
}
