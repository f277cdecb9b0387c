// Stand-in for the Tencent open SDK's IUiListener, written from the project's callers.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
