/*
 * Static and instance helpers for HTTP calls, each request method creating a fresh client or
 * connection. getStreamFromUrl and postParams use Apache HttpClient, and postJson uses
 * HttpURLConnection. downloadWithProgress streams a GET into a ProgressCallback, and submitPost
 * posts form fields to the constructor's URL, reporting through the same callback type.
 * String-returning methods signal failure with a fixed value rather than an exception.
 */
package com.galvavio.utility;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.galvavio.entity.NameValuePair;

/**
 * <br>功能简述:http帮助类
 */
public final class HttpHelper {
    /**
     * Target of submitPost; it stays empty when the no-argument constructor is used.
     */
    private String url="";
    private static String postTag="postdata";
	public HttpHelper() {

	}
	
	public HttpHelper(String urlPath) {
		url = urlPath;
	}
	/**
	 * <br>功能简述：根据url返回一个文件流
	 * @param url
	 * @return InputStream
	 */
	public static InputStream getStreamFromUrl(String url) throws IOException
	{
		// Blocking request with default client settings. Any status is accepted, so the body of an
		// error reply is returned too, and the caller must close the stream.
		HttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url );

		HttpResponse response = client.execute( getRequest );
		return response.getEntity().getContent();
	}	
	private static final int bufferSize = 8192;


    /**
     * Reads to the end of the stream and decodes with the platform default charset. The stream is
     * not closed here.
     */
    private static String streamToString(InputStream stream) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
       byte[] buffer = new byte[bufferSize];
        for (int count = -1; (count = stream.read(buffer)) != -1;) {
             bo.write(buffer, 0, count);
       }
        byte[] bytes = bo.toByteArray();
        return new String(bytes);
    }
/**
 * <br>功能简述：POST JSON数据
 * @param json 处理过的JSONObject字符串
 * @return String
 */
public static String postJson(String json,String posturl)
{
	HttpURLConnection httpURLConnection = null;
	try {
		URL url = new URL(posturl);
		String requesturl= "request url :"+posturl;
		URLConnection connection = url.openConnection();
		httpURLConnection = (HttpURLConnection) connection;
		httpURLConnection.setConnectTimeout(15000);
		httpURLConnection.setReadTimeout(20000);// 读取超时 单位毫秒
		httpURLConnection.setDoOutput(true);// post请求参数要放在http正文内，因此需要设为true
		httpURLConnection.setUseCaches(false);
		httpURLConnection.setRequestMethod("POST");
		httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
		httpURLConnection.setRequestProperty("Charset", "UTF-8");
			// The body is encoded to UTF-8 first so that Content-Length can be set to its byte
			// count, which differs from the character count for non-ASCII text.
			byte[] paramData = json.toString().getBytes("UTF-8");
		
		httpURLConnection.setRequestProperty("Content-Length", String.valueOf(paramData.length)); 
		httpURLConnection 
		.setRequestProperty("Content-Type","text/json; charset=UTF-8");
		DataOutputStream dos = new DataOutputStream(httpURLConnection
				.getOutputStream());
		dos.write(paramData);
		dos.close();// post提交参数；
		// Reading the status waits for the server's reply, and that wait is bounded by the 20 s
		// read timeout.
		int responseCode = httpURLConnection.getResponseCode();
		if (responseCode == HttpURLConnection.HTTP_OK) {
			InputStream in = httpURLConnection.getInputStream();
			String json2 = streamToString(in);
			in.close();

			String result = "response data:"+json2;

			 // The body is returned only on 200. Any other status or any exception yields the
			 // literal string "error", and the finally block disconnects in every case.
			 return json2;

		 } else {
			 String sMessage = "url error"+httpURLConnection.getResponseCode();

			 return "error";

		}

	}
	catch (Exception e) {
		String message = e.getMessage();
		if (message == null)
		{
			message = " post data return error";
		}
		String errorMessage = "Post_error:"+message;

		return "error";
	}
	finally{
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
	}
	
}
	/**
	 * Posts params as a UTF-8 form body with a 10 s connect timeout and a 30 s socket timeout, and
	 * returns the response body on status 200. A non-200 status or any exception returns an empty
	 * string. A null params list sends an empty form.
	 */
	public static String postParams(String url,List<com.galvavio.entity.NameValuePair> params) {

		HttpPost httpPost = new HttpPost(url);

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		String postParams="";
		if (params !=null)
		{
			for (com.galvavio.entity.NameValuePair param: params) {
				nvps.add(new BasicNameValuePair(param.getName(), param.getValue()));
				postParams+=param.getName()+"="+param.getValue()+"&";
			}
		}
		
		String Remsg="URL:"+url+"?"+postParams;
		
		String responMsg="";
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);			
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

			HttpResponse r = httpclient.execute(httpPost);

			if (r.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(r.getEntity());
				Remsg="result:"+strResult;
				
				return strResult;

			} else {
				responMsg=r.getStatusLine().toString();
			}
		} catch (ClientProtocolException e) {
			responMsg=String.valueOf(e.getMessage());
			
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			responMsg=String.valueOf(e.getMessage());
			
			e.printStackTrace();
		} catch (IOException e) {
			responMsg=String.valueOf(e.getMessage());
			
			e.printStackTrace();
		} catch (Exception e) {
			responMsg=String.valueOf(e.getMessage());
			
			e.printStackTrace();
		}

		return "";

	}
	/**
	 * Reads in 2 KB chunks; onData gets the count of non-empty reads, not bytes, and the
	 * shared buffer is reused after each call.
	 */
	public static void downloadWithProgress(String URLStr,
			ProgressCallback progressCallback) {
		String s = "xxx:"+URLStr;

		int readSize = 2 * 1024;
		int byteSumRead = 0;
		int readCount = 0;
		int downlen = 0;
		InputStream in = null;
		try {
			URL u = new URL(URLStr);
			URLConnection uc = u.openConnection();
			uc.setConnectTimeout(10000);
			uc.connect();
			in = uc.getInputStream();
			// len is -1 when the server sends no Content-Length, and then any byte total passes
			// the completion check below.
			int len = uc.getContentLength();
			byte[] buffer = new byte[readSize];
			while ((downlen = in.read(buffer)) >= 0) {
				// Cancel is checked once per read, so it takes effect only after the current
				// blocking read returns. The flag is then reset to false, and the method returns
				// without calling onComplete or onError.
				if (progressCallback.cancel)
			    {
			      in.close();
			      progressCallback.cancel = false;
			      return;
			    }
				// A zero-length read is skipped, so onData never gets an empty chunk.
				if (downlen != 0) {
					byteSumRead += downlen;
					readCount++;
					progressCallback.onData(readCount, buffer, downlen);
				}
			}
			// Example: len 5000 with reads of 2048, 2048 and 904 sums to 5000 and calls
			// onComplete("5000"). If the stream ends at 4096 instead, neither onComplete nor
			// onError fires.
			if (byteSumRead >= len) {
				progressCallback.onComplete(String.valueOf(len));
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			progressCallback.onError(e);
		} catch (IOException e) {
			e.printStackTrace();
			progressCallback.onError(e);
		} finally {
			// Runs on every path, including after cancel has already closed the stream.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
    /**
     * Runs synchronously on the calling thread and posts to the instance url. The outcome comes
     * through progressCallback: onComplete with the body on 200, and onError for other statuses or
     * for exceptions thrown while building or sending the request.
     */
    public final void submitPost(List<NameValuePair> params, ProgressCallback progressCallback) {
        String postParams = "";
         HttpPost postRequest = new HttpPost(url);

        List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();

        try {
             if (params != null) {
                 for (NameValuePair param: params) {
                    nvps.add(new BasicNameValuePair(param.getName(), param.getValue()));
                    try 
                    {
                    	if (param.getValue() !=null)
                    	{
                    		
                    		postParams += param.getName() + "=" +URLEncoder.encode(param.getValue(), "utf-8") + "&";
                    	}else{
                    		postParams += param.getName() + "=&";
                    	}
                     } catch (UnsupportedEncodingException ex) 
                    {}
                 }
                 if (postParams.length() > 0) {
                     String OutParams = postParams.substring(0, postParams.length()-1);
                     postParams = "post url :"+url+"?"+OutParams;
                 }
                 
               }
            
             HttpParams httpParameters = new BasicHttpParams();
 			// 设置连接超时和 Socket 超时
 			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
 			HttpConnectionParams.setSoTimeout(httpParameters, 30000);			
 			DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
 			postRequest.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

 			HttpResponse r = httpclient.execute(postRequest);

             if (r.getStatusLine().getStatusCode() == 200) {
                 String strResult = EntityUtils.toString(r.getEntity());

                 progressCallback.onComplete(strResult);

               } else {
                 r.getStatusLine().toString();

                 // Non-200 replies are reported as an HttpServerException carrying the numeric
                 // status code.
                 progressCallback.onError(new HttpServerException("Server error code:" + r.getStatusLine().getStatusCode()));
               }
         } catch (Exception e) {
             progressCallback.onError(e);
             e.printStackTrace();
           } finally {
             // Aborts the request and clears the caller's params list, so that list is empty after
             // the call and cannot be reused for a retry.
             postRequest.abort();
             if (params != null) {
                 params.clear();
             }
           }
     }
}
