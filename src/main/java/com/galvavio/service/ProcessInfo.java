package com.galvavio.service;

/**
 * Represent the running process/services info.
 * Including user, pid, name and others.
 */
final class ProcessInfo {
	
	/* user name */
	public String user;
	
	/* process id */
	public String pid;
	
	/* parent process id */
	public String ppid;
	
	/* process name */
	public String name;
	
	private LogService logService;
	
	ProcessInfo(LogService logService) {
		this.logService = logService;
	}
	
	/**
	 * One-line form "user=… pid=… ppid=… name=…"; unset fields print as null.
	 */
	public final String toString() {
		return "user=" + user + " pid=" + pid + " ppid=" + ppid + " name=" + name;
	}
}
