/*
 * Holds one task's mutable progress: which stage it is at and how much it has gathered so far.
 * TaskManager keeps these objects, writes them to storage and rebuilds them from it.
 */
package com.ralvovia.freewayjumper.client.domain.task;

/**
 * 任务进度. state: 0 等待, 1 进行中, 2 已完成
 */
public class TaskProgress {
    private Task task;
    /**
     * Only the values 0, 1 and 2 are in use; TaskManager counts only tasks in state 1.
     */
    private int state;
    /**
     * Summed or kept as a maximum, depending on the task's isAddable.
     */
    private int accumulation;

    public TaskProgress(Task task, int state, int accumulation) {
        this.task = task;
        this.state = state;
        this.accumulation = accumulation;
    }

    public Task getTask() {
        return task;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAccumulation() {
        return accumulation;
    }

    public void setAccumulation(int accumulation) {
        this.accumulation = accumulation;
    }
}
