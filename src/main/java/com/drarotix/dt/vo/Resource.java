package com.drarotix.dt.vo;

/**
 * A request's state: LOADING, then SUCCESS with its data or ERROR with a message.
 */
public class Resource<T> {

    public enum Status {
        SUCCESS, ERROR, LOADING
    }

    public final Status status;
    public final T data;
    public final String message;

    /**
     * Nothing is checked. Callers here pass null data with LOADING and ERROR.
     */
    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }
}
