package com.zj.zjsdkplug.internal.network.callback;

/**
 * What a RemoteRequest tells when it ends: the parsed answer, or why every try failed.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFailure(Exception error);
}
