// Stand-in for Play services' Task: the result of an asynchronous job.
package com.google.android.gms.tasks;

public abstract class Task {
}
