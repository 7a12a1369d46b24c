package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.HttpHelper;
import com.galvavio.utility.XmlParser;

public class TbPhoneUser  implements Parcelable {
	public String phoneUserId = "";
	public String password = "";
	public String username = "";
	public String name = "";
	public String mobile = "";
	public String memo = "";
	public String imei = "";

	public TbPhoneUser() {
	}

    public int describeContents() {
       return 0;
    }
    
    public void writeToParcel(Parcel p, int arg1) {
    
    }

	public static TbPhoneUser fetchPhoneUser(
			String url,
			String userId) {
    	// The url argument is a host, optionally with a port, because the scheme and path are
    	// added here.
    	final String urlString = "http://" + url + "/phoneserver/get_TbPhoneUser";
    	List<NameValuePair> list = new ArrayList<NameValuePair>();
    	list.add(new NameValuePair("phoneuserid", userId));
    	HttpHelper.postParams(
    			urlString, 
    			list
    			);
    	
        String response = HttpHelper.postParams(
        				urlString,
        				list);
        TbPhoneUser phoneUser = new TbPhoneUser();
        UserXmlHandler userxml = new UserXmlHandler(phoneUser);
    	// Fields absent from the reply keep their empty-string defaults, so a user is always
    	// returned rather than null.
    	XmlParser.parseXml(response, userxml);
		return phoneUser;
	}
	
	public static String registerPhoneUser(
			String url,
			TbPhoneUser phoneUser) {
    	final String urlString = 
    			"http://" + url + "/phoneserver/register_TbPhoneUser";
    	// Registration sends every field, including phoneUserId, memo and imei.
    	List<NameValuePair> qparams = new ArrayList<NameValuePair>();
    	qparams.add(new NameValuePair("username", phoneUser.username));
    	qparams.add(new NameValuePair("password", phoneUser.password));
    	qparams.add(new NameValuePair("name", phoneUser.name));
    	qparams.add(new NameValuePair("mobile", phoneUser.mobile));
    	qparams.add(new NameValuePair("phoneuserid", phoneUser.phoneUserId));
    	qparams.add(new NameValuePair("memo", phoneUser.memo));
    	qparams.add(new NameValuePair("imei", phoneUser.imei));
        String response = HttpHelper.postParams(
        				urlString,
        				qparams);
		// The caller receives only the parsed result string, not the raw reply.
		return ServerApi.parseResult(response);

	}

	public static String phoneLogin(
			String url, 
			String username, 
			String password,
			String memo,
			String imei) {
		// Login sends the credentials plus memo and imei but no phoneUserId.
		String urlString = "http://" + url + "/phoneserver/Phone_Login";
    	List<NameValuePair> qparams = new ArrayList<NameValuePair>();
    	qparams.add(new NameValuePair("username", username));
    	qparams.add(new NameValuePair("password", password));
    	qparams.add(new NameValuePair("memo", memo));
    	qparams.add(new NameValuePair("imei", imei));
        final String response = 
            		HttpHelper.postParams(
            				urlString, 
            				qparams);
		// The parsed result string is returned to the caller.
		String r = ServerApi.parseResult(response);
		String msg = "reg return :"+r;

        return r;
	}
}
