/*
 * Generic callback that delivers a typed result on success, or signals failure without details.
 */
package com.mobile.bonrix.recharge.interfaces;

public interface OnResponse<T> {
    void onSuccess(T response);
    void onError();
}
