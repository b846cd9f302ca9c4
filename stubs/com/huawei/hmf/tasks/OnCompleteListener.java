// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks): called when a task completes either way.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
