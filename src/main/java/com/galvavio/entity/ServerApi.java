/*
 * Calls the phone server and turns its XML replies into plain values, and loads images through a
 * file cache. Each request method builds an http URL from a host, posts NameValuePair lists with
 * HttpHelper.postParams, and reads the reply with one of three DOM helpers that search the
 * children of the first "outresult" element. In those helpers, parser exceptions are printed and
 * give "". loadBitmap keeps images as files named by a hex key derived from MD5, downloading to a
 * temporary path first.
 */
package com.galvavio.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.utility.HttpHelper;
import com.galvavio.utility.StreamUtils;
import com.galvavio.utility.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class ServerApi {
    private static String defaultCategory = "common";
    private boolean initialized;
    /**
     * Keyed by the full image URL, holding SoftReferences to BitmapDrawables; only loadBitmap
     * writes it.
     */
    private Map imageCache;

    public ServerApi()
    {
        initialized = false;
        imageCache = new HashMap();
    }

    /**
     * Rounds up, then picks the icon for that whole number; for example 3.2 becomes 4.0 and gives
     * star_4. Ratings of 0 or below, or above 5 (5.5 becomes 6), fall back to star_0.
     */
    public static int getRatingIconRes(double rating)
    {
        double ceiled = Math.ceil(rating);
        int iconResId = R.drawable.star_0;
        if(ceiled == 5D)
        {
            iconResId = R.drawable.star_5;
        } else
        if(ceiled == 4D)
        {
            iconResId = R.drawable.star_4;
        } else
        if(ceiled == 3D)
        {
            iconResId = R.drawable.star_3;
        } else
        if(ceiled == 2D)
        {
            iconResId = R.drawable.star_2;
        } else
        if(ceiled == 1D)
        {
            iconResId = R.drawable.star_1;
        }
        return iconResId;
    }

    public static int useGoods(String domain, String icode, String imei)
    {
        int num = 0;
        // Posts the item code and IMEI to use_goods on the given domain and reads the Number node
        // of the reply.
        String url = "http://" + domain + "/phoneserver/use_goods";
        List params = new ArrayList();
        params.add(new NameValuePair("youhuiicode", icode));
        params.add(new NameValuePair("imei", imei));
        // Gives 0 when the Number node is missing or not numeric, since parse failures return "".
        String xml = HttpHelper.postParams(url, params);
        String log = "xml:" + xml;
        log = parseNodeValue(xml, "Number");
        String temp = "xml result :" + log;
        try
        {
            num = Integer.parseInt(log);
        }
        catch(NumberFormatException e)
        {
            // an error reply or a failed call: num stays 0
        }
        return num;
    }

    public static String getSubWeb(String phoneid)
    {
        String web= "";
        // Uses the shared Global.host instead of a domain argument; returns the result text, or ""
        // when the reply cannot be parsed.
        String insUrl = "http://" + Global.host + "/phoneserver/GetSubWeb";
        List params = new ArrayList();
        params.add(new NameValuePair("phoneid", phoneid));
        String xml = HttpHelper.postParams(insUrl, params);
        web = parseXmlField(xml,"result");
        return web;
    }

    /**
     * Posts the IMEI and the yys value to CreatePhoneID on Global.host and returns the server's
     * result text as the phone id.
     */
    public static String createPhoneId(String imei, String yys)
    {
        String phoneid= "";
        String insUrl = "http://" + Global.host + "/phoneserver/CreatePhoneID";
        List params = new ArrayList();
        params.add(new NameValuePair("imei", imei));
        params.add(new NameValuePair("yys", yys));
        String xml = HttpHelper.postParams(insUrl, params);
        phoneid = parseXmlField(xml,"result");
        return phoneid;
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED, so this is true only when external
     * storage is mounted read-write.
     */
    public static boolean isExternalStorageAvailable()
    {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Posts a sign-in record of ten parameters to user_sign and reports whether the server
     * accepted it.
     */
    public static boolean signUser(String domain, String userId, String branchId, String phoneWebId,
            String userPhoneId, String userPhone, String branchLat, String branchLon,
            String startTime, String endTime)
    {
        String insUrl = "http://"+domain+"/phoneserver/user_sign";
        // The key is built from the user and branch ids only, so the server can check those two
        // values.
        String key = CommonUtil.buildSignature(userId, branchId);
        List params = new ArrayList();
        params.add(new NameValuePair("tbuserid", userId));
        params.add(new NameValuePair("tbbranchid", branchId));
        params.add(new NameValuePair("phoneinwebid", phoneWebId));
        params.add(new NameValuePair("tbphoneuserid", userPhoneId));
        params.add(new NameValuePair("memo", userPhone));
        params.add(new NameValuePair("lat", branchLat));
        params.add(new NameValuePair("lon", branchLon));
        params.add(new NameValuePair("starttime", startTime));
        params.add(new NameValuePair("endtime", endTime));
        params.add(new NameValuePair("key", key));
        String ret = parseXmlField(HttpHelper.postParams(insUrl, params), "result");
        boolean flag=false;
        // Success means a non-empty result without the marker parseXmlField prefixes to error
        // replies. ret can be null when the result's first child is an empty element, since
        // getNodeValue of an element is null.
        if(ret != null && ret.length()!=0 && ret.indexOf("错误提示") < 0 )
            flag = true;
        else
        {
            String error = ("have error is :" + ret);
            flag = false;
        }
        return flag;
    }

    /**
     * Public entry to the "result" lookup for callers that already hold the reply text.
     */
    public static String parseResult(String xml)
    {
        return parseXmlField(xml, "result");
    }

    /**
     * Returns the text of the first direct child of outresult whose lower-cased name equals
     * tagName. For <outresult><result>abc</result></outresult> it gives "abc". When that child
     * starts with a nested element named error, as in <result><error>x</error></result>, it gives
     * the error prefix followed by "x". Other nested elements give "".
     */
    private static String parseXmlField(String xml, String tagName)
    {
        String result = "";
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try
        {
            // With this feature a reply containing a DOCTYPE fails to parse, which ends in the
            // SAXException branch and returns "".
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch(ParserConfigurationException e)
        {
            // parsers that do not know the feature keep their defaults
        }
        try
        {
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = null;
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(is);
            NodeList nodeList = doc.getElementsByTagName("outresult");
            // The reply must contain an outresult element: without one root is null and the loop
            // throws NullPointerException, which none of these catch blocks handles.
            Node root = nodeList.item(0);
            for(int i = 0; i < root.getChildNodes().getLength(); i++)
            {
                Node node = root.getChildNodes().item(i);
                // Only the node name is lower-cased, so tagName must be passed in lower case to
                // match.
                if(node.getNodeName().toLowerCase().equals(tagName) && node.hasChildNodes())
                {
                    // A first child that has children of its own is an element, not text, so it is
                    // checked for the error wrapper.
                    if(node.getChildNodes().item(0).hasChildNodes())
                    {
                        if(node.getChildNodes().item(0).getNodeName().toLowerCase().equals("error"))
                            result = "错误提示：" + node.getChildNodes().item(0).getChildNodes().item(0).getNodeValue();
                    } else
                    {
                        result = node.getChildNodes().item(0).getNodeValue();
                    }
                    // Stops at the first matching child, so repeated tags after it are ignored.
                    break;
                }
            }

        }
        catch(ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch(SAXException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean keepConnection(String domain,String phoneid,String ip)
    {
        String url = "http://"+domain+"/phoneserver/KeepConn";
        List params = new ArrayList();
        params.add(new NameValuePair("phoneid", phoneid));
        params.add(new NameValuePair("ip", ip));
        String xml = HttpHelper.postParams(url, params);
        // Boolean.valueOf accepts "true" in any case; any other text, including "", gives false.
        return Boolean.valueOf(parseXmlField(xml,"result")).booleanValue();
    }

    /**
     * Like parseXmlField for "result", but a nested reply is read two levels down. For
     * <result><x><url>u</url></x></result> it returns "u", and a plain <result>u</result> also
     * returns "u". Nesting without a url element at that depth leaves "".
     */
    public static String parseUrlResult(String xml)
    {
        String result = "";
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try
        {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch(ParserConfigurationException e)
        {
            // parsers that do not know the feature keep their defaults
        }
        try
        {
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = null;
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(is);
            NodeList nodeList = doc.getElementsByTagName("outresult");
            Node root = nodeList.item(0);
            for(int i = 0; i < root.getChildNodes().getLength(); i++)
            {
                Node node = root.getChildNodes().item(i);
                if(node.getNodeName().toLowerCase().equals("result") && node.hasChildNodes())
                {
                    if(node.getChildNodes().item(0).hasChildNodes())
                    {
                        if(node.getChildNodes().item(0).getChildNodes().item(0).getNodeName().toLowerCase().equals("url"))
                            result = node.getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0).getNodeValue();
                    } else
                    {
                        result = node.getChildNodes().item(0).getNodeValue();
                    }
                    break;
                }
            }

        }
        catch(ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch(SAXException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the first child's value of the first outresult child whose name matches tagName,
     * ignoring case on both sides.
     */
    private static String parseNodeValue(String xml, String tagName)
    {
        String result = "";
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try
        {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch(ParserConfigurationException e)
        {
            // parsers that do not know the feature keep their defaults
        }
        try
        {
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = null;
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(is);
            NodeList nodeList = doc.getElementsByTagName("outresult");
            Node root = nodeList.item(0);
            for(int i = 0; i < root.getChildNodes().getLength(); i++)
            {
                Node node = root.getChildNodes().item(i);
                if(node.getNodeName().toLowerCase().equals(tagName.toLowerCase()))
                {
                    String log = "node:" + node.getNodeName() + "node value" + node.getChildNodes().item(0).getNodeValue();
                    // The matched node must have a child; an empty element makes item(0) null and
                    // throws NullPointerException.
                    result = node.getChildNodes().item(0).getNodeValue().toString();
                    break;
                }
            }

        }
        catch(ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch(SAXException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Hashes the UTF-8 bytes of ss with MD5 and returns 16 upper-case hex digits taken from the
     * middle of the 32-digit hex form. These digits become the cache file name.
     */
    private static String md5Hex(String ss)
    {
        MessageDigest digest = null;
        byte databytes[];
        String result;
        try
        {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(ss.getBytes("UTF-8"));
        }
        catch(NoSuchAlgorithmException e)
        {
            System.out.println("NoSuchAlgorithmException caught!");
            // Missing MD5 support ends the whole process rather than returning a value.
            System.exit(-1);
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        databytes = digest.digest();
        StringBuffer buffer_key = new StringBuffer();
        // Each byte becomes two hex digits; one-digit values are zero-padded, so byte 0x0a becomes
        // "0a" and the full string is always 32 characters.
        for(int i = 0; i < databytes.length; i++)
            if(Integer.toHexString(0xff & databytes[i]).length() == 1)
                buffer_key.append("0").append(Integer.toHexString(0xff & databytes[i]));
            else
                buffer_key.append(Integer.toHexString(0xff & databytes[i]));

        // Keeps digits 8 to 23 of the 32, a fixed-length name of 16 characters.
        result = buffer_key.substring(8, 24).toString().toUpperCase();
        return result;
    }

    /**
     * Returns the bitmap for domain/file_name. With external storage, it returns a non-empty
     * cached file or downloads it and caches it under ToastUtil.appDir. Without external storage,
     * the image is decoded straight from the network and nothing is written. The result can be
     * null when decoding or the network read fails.
     */
    public final Bitmap loadBitmap(String file_name, String domain, Context context)
    {
        String url = "http://" + domain + "/" + file_name;
        // The cache name is derived from file_name alone, so the same path on two domains shares
        // one cache file.
        file_name = md5Hex(file_name);
        String complate_file_name=file_name+".jpg";
        Object result = null;
        if(isExternalStorageAvailable())
        {
            File file;
            file = new File(ToastUtil.appDir+complate_file_name);

            File parentFile = file.getParentFile();
            if(!parentFile.exists())
            {
                parentFile.mkdirs();
            }
            try
            {
                // A cached file is trusted only if it has bytes; a zero-length file is deleted so
                // the download below replaces it.
                if(file.exists() ) 
                {
                    FileInputStream fin = new FileInputStream(file);
                    if(fin.available()>0)
                    {
                        fin.close();
                        String log = "load image file from sd:" + file.getAbsoluteFile();
                        result = BitmapFactory.decodeFile(file.getAbsolutePath());
                        return ((Bitmap)(result));
                    }else
                    {
                        //图片下载不完全
                        fin.close();
                        file.delete();
                    }
                }
                File temp = new File(ToastUtil.tmpPath + complate_file_name);
                File parentFile_temp = temp.getParentFile();
                if(!parentFile_temp.exists())
                {
                    parentFile_temp.mkdirs();
                }
                    // Opening the stream creates the temporary file at once, so it exists even
                    // when the download fails; the size check further down decides whether it is
                    // used.
                    FileOutputStream fout = new FileOutputStream(temp);
                    HttpURLConnection conn = null;
                    try
                    {
                        conn = (HttpURLConnection)(new URL(url)).openConnection();
                        conn.setRequestMethod("GET");
                        // Only the connect step is time-limited; the body is read whole into
                        // memory by readStreamBytes.
                        conn.setConnectTimeout(30000);
                        if(conn.getResponseCode() == 200)
                        {

                            InputStream fin = conn.getInputStream();
                            try{

                            fout.write(StreamUtils.readStreamBytes(fin));
                            fout.close();
                            }
                            catch(Exception e){
                               e.printStackTrace();
                            }
                        }
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if(conn != null)
                        {
                            conn.disconnect();
                        }
                        fout.close();
                    }
                    
                    // Non-empty downloads are copied into the cache file and the temporary file
                    // removed; copying only complete downloads keeps partial files out of the
                    // cache.
                    if(temp.exists())
                    {
                        FileInputStream in = new FileInputStream(temp);
                        String temp_log = "image size:" + in.available();
                        if(in.available()>0)
                        {
                            FileOutputStream out = new FileOutputStream(file);
                            IOUtils.copy(in, out);
                            out.close();
                            temp.delete();
                        }else{
                            // An empty download is discarded, then the thread waits one second.
                            // The cache file was not created, so the default image is returned
                            // below.
                            temp.delete();
                            try
                            {
                                Thread.sleep(1000L);
                            }
                            catch(InterruptedException interruptedexception)
                            {
                                interruptedexception.printStackTrace();
                            }
                        }
                        in.close();
                    }
                    if(file.exists())
                    {
                        result = BitmapFactory.decodeFile(file.getAbsolutePath());
                        BitmapDrawable sd = new BitmapDrawable((Bitmap)result);
                        // The drawable is cached by full URL, not by the hashed file name.
                        imageCache.put(url, new SoftReference(sd));
                    }else{
                        // The fallback image is returned but neither saved to disk nor put in
                        // imageCache, so the next call tries the download again.
                        result = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image);
                    }
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        else
            try
            {
                // Without external storage nothing is cached; an IOException leaves result null.
                InputStream input = HttpHelper.getStreamFromUrl(url);
                result = BitmapFactory.decodeStream(input);
                input.close();
            }
            catch(MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        return ((Bitmap)(result));
    }
}
