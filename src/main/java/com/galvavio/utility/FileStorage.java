/*
 * Writes, checks and deletes files under a base path made from the external storage directory plus
 * "/". Every method joins that base with its argument by plain string concatenation.
 */
package com.galvavio.utility;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <br>功能简述:文件存储类
 */
public final class FileStorage
{
  private int bufferSize = 4096;
  private String baseDir = Environment.getExternalStorageDirectory() + "/";

  public final File ensureDirectory(String dirName)
  {
    File dir = new File(this.baseDir + dirName);
    // mkdir creates one level only, and its boolean result is ignored, so an existing directory is
    // not an error.
    dir.mkdir();
    return dir;
  }

  public final File saveStream(String dirName, String fileName, InputStream input)
  {
    File file = null;
    OutputStream out = null;
    try
    {
      ensureDirectory(dirName);
      // No separator is inserted, so dirName must end with "/": "img/" and "a.png" give
      // "img/a.png".
      String str = dirName + fileName;
      File newFile = new File(this.baseDir + str);
      newFile.createNewFile();
      file = newFile;
      out = new FileOutputStream(file);
      byte[] buffer = new byte[256];
      int read = 0;
      // Copies until read returns 0 or -1. The input stream is not closed here.
      while ((read = input.read(buffer)) > 0)
        out.write(buffer, 0, read);
      out.flush();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (file != null)
        file.delete();
      file = null;
    }
    finally
    {
      if (out != null)
        try
        {
          out.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
    }

 // Returns null if creating or writing the file failed; a part written file is deleted.
 return file;
  }

  public final boolean exists(String path)
  {
    String message = "是否存在:" + this.baseDir + path;
    File file = new File(this.baseDir + path);
    return file.exists();
  }

  public final boolean delete(String path)
  {
    File file = new File(this.baseDir + path);
    boolean bool = true;
    // A path that does not exist counts as deleted and yields true.
    if (file.exists())
      bool = file.delete();
    return bool;
  }
}
