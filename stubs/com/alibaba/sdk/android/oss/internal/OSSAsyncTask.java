// Stand-in for Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk): handle of an asynchronous request: cancel, wait, result.
package com.alibaba.sdk.android.oss.internal;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSResult;

public class OSSAsyncTask<T extends OSSResult> {
    private volatile boolean canceled;
    private volatile boolean completed;
    private T result;
    private ClientException clientException;
    private ServiceException serviceException;

    public OSSAsyncTask() {
    }

    public synchronized void complete(T result, ClientException clientException, ServiceException serviceException) {
        this.result = result;
        this.clientException = clientException;
        this.serviceException = serviceException;
        this.completed = true;
        notifyAll();
    }

    /**
     * Only the flag is raised here, so no request in flight is stopped; the SDK's cancel also
     * cancels the running call through its cancellation handler.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public synchronized void waitUntilFinished() {
        while (!completed && !canceled) {
            try {
                wait(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized T getResult() throws ClientException, ServiceException {
        waitUntilFinished();
        if (canceled && !completed) {
            throw new ClientException("Task is cancelled", null, true);
        }
        if (clientException != null) {
            throw clientException;
        }
        if (serviceException != null) {
            throw serviceException;
        }
        return result;
    }
}
