// Stand-in for Huawei's task class (not the real one): an already finished task whose success
// listeners run at once when it succeeded.
package com.huawei.hmf.tasks;

public class Task<T> {

    private final T result;
    private final boolean successful;

    public Task(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    /**
     * Success is fixed; library tasks may succeed later.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (successful) {
            listener.onSuccess(result);
        }
        return this;
    }
}
