package com.galvavio.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Drains a process stream so it does not block, keeping lines only when a list is given.
 */
final class StreamReaderThread extends Thread
{
  private LogService service;
  private InputStream stream;
  private List lines = null;

  StreamReaderThread(LogService service, InputStream stream)
  {
    super();
    this.service = service;
    this.stream = stream;
  }

  StreamReaderThread(LogService service, InputStream stream, List lines)
  {
    super();
    this.service = service;
    this.stream = stream;
    this.lines = lines;
  }

  @Override
  public final void run()
  {
    try
    {
      BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream));
      while (true)
      {
        String line = reader.readLine();
        // Returns at end of stream; when no list was given, lines are discarded.
        if (line == null)
          return;
        if (this.lines != null)
          this.lines.add(line);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
