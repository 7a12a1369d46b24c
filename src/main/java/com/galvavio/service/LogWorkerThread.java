package com.galvavio.service;

/**
 * The periodic size check: when the current log file has outgrown the limit, collection goes on in
 * a new file.
 */
final class LogWorkerThread extends Thread
{
  private LogService service;

  LogWorkerThread(LogService service)
  {
    super("LogWorkerThread");
    this.service = service;
  }

  @Override
  public final void run()
  {
    if (this.service.currentLogFile().length() > LogService.maxLogSize)
    {
      LogService.handleServiceAction(this.service);
    }
  }
}
