/*
 * Downloads over HTTP in two ways. fetchAsync starts an HttpRequestThread, giving it this
 * downloader, the target directory and file name, and a callback adapter, then returns 0 at once.
 * openStream performs a blocking GET itself.
 */
package com.galvavio.utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class HttpDownloader
{
  private URL currentUrl = null;
  private final String charset = "UTF-8";

  private final int bufferSize = 8192;

  public final int fetchAsync(String url, String dirName, String fileName, DownloadCallback callback)
  {
    HttpCallbackAdapter adapter = new HttpCallbackAdapter(this, callback);
    new HttpRequestThread(this, dirName, fileName, url, adapter).start();
    return 0;
  }

  public final InputStream openStream(String url)
  {
    InputStream stream = null;
    try
    {
      this.currentUrl = new URL(url);
      HttpURLConnection connection = (HttpURLConnection)this.currentUrl.openConnection();
      connection.setConnectTimeout(30000);
      connection.setRequestMethod("GET");
      connection.setRequestProperty("accept", "*/*");
      connection.connect();
      int responseCode = connection.getResponseCode();
      // Only status 200 yields a stream. Any other status, a malformed URL or an I/O error returns
      // null, and the caller must close a returned stream.
      if (responseCode == 200)
        stream = connection.getInputStream();
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
      stream = null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      stream = null;
    }
    return stream;
  }
}
