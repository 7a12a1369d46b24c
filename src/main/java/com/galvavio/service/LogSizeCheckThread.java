package com.galvavio.service;

/**
 * The periodic size check: when the current log file has outgrown the limit, collection goes on in
 * a new file.
 */
final class LogSizeCheckThread extends Thread
{
  private LogService service;

  LogSizeCheckThread(LogService service)
  {
    super("LogSizeCheckThread");
    this.service = service;
  }

  @Override
  public final void run()
  {
    if (this.service.currentLogFile().length() > LogService.maxLogSize)
    {
      LogService.switchLogFile(this.service);
    }
  }
}
