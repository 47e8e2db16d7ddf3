/*
 * Tracks task progress in a list kept in Task order and stored in the checked "task" file. Each
 * line holds name, state and accumulation. Triggers raise the accumulation of active tasks only.
 * Finishing a task activates the first waiting task after it in list order. Every change writes
 * the whole list back.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.ralvovia.freewayjumper.client.domain.task.Task;
import com.ralvovia.freewayjumper.client.domain.task.TaskProgress;
import com.ralvovia.freewayjumper.client.domain.task.TaskTrigger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务管理. 同时进行的任务有3个, 完成一个后按Task顺序开始下一个等待的任务
 */
public class TaskManager {
	private static final String TASK_FILE = "task";
	/**
	 * On a fresh start, the tasks with ordinal 0, 1 and 2 begin active.
	 */
	private static final int ACTIVE_TASKS = 3;
	/**
	 * Replaced on every load; callers of getTaskProgressList see the list as it was when they
	 * asked.
	 */
	private static List<TaskProgress> taskProgressList = new ArrayList<TaskProgress>();

	public static void loadTaskProgress() throws IOException {
		taskProgressList = new ArrayList<TaskProgress>();
		String content = FileManager.read(TASK_FILE);
		if (content != null) {
			for (String line : content.split("\n")) {
				if (!line.isEmpty()) {
					String[] item = line.split(" ");
					// Each line is "TASK state accumulation". A name that is not a Task, or a
					// non-numeric field, throws.
					taskProgressList.add(new TaskProgress(Task.valueOf(item[0]),
							Integer.parseInt(item[1]), Integer.parseInt(item[2])));
				}
			}
		} else {
			for (Task task : Task.values()) {
				// Without a valid save, every Task starts with accumulation 0: the first three
				// active (1) and the rest waiting (0).
				taskProgressList.add(new TaskProgress(task, task.ordinal() < ACTIVE_TASKS ? 1 : 0, 0));
			}
		}
	}

	public static List<TaskProgress> getTaskProgressList() {
		return taskProgressList;
	}

	/**
	 * Active tasks of the trigger: addable ones add the value, the others keep the largest value.
	 */
	public static void updateTaskProgress(TaskTrigger taskTrigger, int value) {
		for (TaskProgress taskProgress : taskProgressList) {
			Task task = taskProgress.getTask();
			// Waiting and finished tasks ignore the trigger.
			if (taskProgress.getState() == 1 && task.getTaskTrigger() == taskTrigger) {
				// With accumulation 5 and value 3, an addable task becomes 8, while another task
				// stays at 5.
				taskProgress.setAccumulation(task.isAddable() ? taskProgress.getAccumulation() + value
						: Math.max(taskProgress.getAccumulation(), value));
			}
		}
		// The list is saved even when no task matched.
		saveTaskProgress();
	}

	/**
	 * Marks the task done and starts the next waiting one.
	 * @return the new task's progress, null when none is left
	 */
	public static TaskProgress changeTask(Task task) {
		TaskProgress next = null;
		for (TaskProgress taskProgress : taskProgressList) {
			if (taskProgress.getTask() == task) {
				taskProgress.setState(2);
			} else if (next == null && taskProgress.getState() == 0) {
				next = taskProgress;
			}
		}
		if (next != null) {
			next.setState(1);
		}
		saveTaskProgress();
		// If no task is waiting, nothing is activated and null is returned, although the finished
		// task is still saved as state 2.
		return next;
	}

	private static void saveTaskProgress() {
		StringBuilder content = new StringBuilder();
		for (TaskProgress taskProgress : taskProgressList) {
			content.append(taskProgress.getTask().name()).append(' ').append(taskProgress.getState())
					.append(' ').append(taskProgress.getAccumulation()).append('\n');
		}
		FileManager.write(TASK_FILE, content.toString());
	}
}
