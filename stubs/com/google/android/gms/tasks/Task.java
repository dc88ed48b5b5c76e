// Stand-in for the task a remote-config fetch returns; the stand-in's tasks are already complete.
package com.google.android.gms.tasks;

/**
 * Has no listeners or result, unlike the real Task.
 */
public class Task<TResult> {
}
