package com.galvavio.service;

import java.io.File;
import java.text.ParseException;
import java.util.Comparator;

final class LogFileComparator implements Comparator
{
    private LogService service;

    LogFileComparator(LogService service)
    {
      this.service = service;
    }

    // The current log file always sorts first; the others are ordered by the date in their names.
    private int compareFiles(File file1, File file2)
    {
      // Starts at -1 so the current log file sorts before everything else.
      int result = -1;
      if (!this.service.currentLogName.equals(file1.getName()))
      {
        if (this.service.currentLogName.equals(file2.getName()))
        {
          result = 1;
        }
        else
        {
          String date1 = LogService.getFileDate(file1.getName());
          String date2 = LogService.getFileDate(file2.getName());
          try
          {
            // Equal dates give 1, so the result is never 0 for two dated files; a name whose date
            // fails to parse compares as 0.
            if (!this.service.logDateFormat.parse(date1).before(this.service.logDateFormat.parse(date2)))
            {
              result = 1;
            }
          }
          catch (ParseException e)
          {
            result = 0;
          }
        }
      }
      return result;
    }

    @Override
    public final int compare(Object object1, Object object2)
    {
      return compareFiles((File)object1, (File)object2);
    }
}
