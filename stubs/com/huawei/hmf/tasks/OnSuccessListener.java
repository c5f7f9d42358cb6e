// Stand-in for Huawei's task success listener (not the real one).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
