// Stand-in for Google Play services Tasks (not served by Maven Central): tasks are complete when handed out.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
