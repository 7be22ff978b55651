/*
 * Two-branch callback: onResponse receives a typed result on success, and onError receives the
 * failure.
 */
package com.pelmebex.dance.listener;

public interface OnResultCallback<T> {
  void onResponse(T result);

  void onError(Throwable throwable);
}
