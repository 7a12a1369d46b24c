package com.galvavio.service;

/**
 * Runs once when the location service starts: syncs the first nodes and business districts into
 * the local tables.
 */
final class StartupTask implements Runnable
{
  private myService service;

  StartupTask(myService service)
  {
    this.service = service;
  }

  @Override
  public final void run()
  {
    myService.syncFirstNodesAndDistricts(this.service);
  }
}
