/*
 * Checked exception carrying only a message, used by submitPost for non-200 replies.
 */
package com.galvavio.utility;

public class HttpServerException extends Exception
{
  public HttpServerException(String message)
  {
    super(message);
  }
}
