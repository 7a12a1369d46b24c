/*
 * Inherits the static helpers of commons-io IOUtils and adds readStreamBytes.
 */
package com.galvavio.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public final class StreamUtils extends IOUtils{
	public static byte[] readStreamBytes(InputStream ins) throws IOException {
	    ByteArrayOutputStream b = new ByteArrayOutputStream();  
	    byte[] buffer = new byte[1024];  
	    // Reads to the end in 1 KB chunks, then closes the input stream, so callers must not read
	    // it again.
	    for (int len = -1; (len = ins.read(buffer)) != -1;) {  
	        b.write(buffer, 0, len);  
	    } 
	    b.close();
	    ins.close();
	    return b.toByteArray();			
	}
}
