/*
 * Exception for view operations that adds nothing of its own; each of its four constructors hands
 * its message and cause straight to BaseException.
 */
package com.lidroid.xutils.exception;

/**
 * View 操作异常
 * 
 */
public class ViewException extends BaseException {
    private static final long serialVersionUID = 1L;
    public ViewException() {
        super();
    }

    public ViewException(String detailMessage) {
        super(detailMessage);
    }

    public ViewException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ViewException(Throwable throwable) {
        super(throwable);
    }
}
