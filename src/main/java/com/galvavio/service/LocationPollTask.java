package com.galvavio.service;

import java.util.TimerTask;

/**
 * Runs every 60 s from onStart; cancels itself once the service has stopped.
 */
final class LocationPollTask extends TimerTask
{
  private myService service;

  LocationPollTask(myService service)
  {
    super();
    this.service = service;
  }

  @Override
  public final void run()
  {
    if (this.service.running)
    {
      myService.startStatusBroadcast(this.service);
    }
    else
    {
      cancel();
    }
  }
}
