/*
 * Turns a loaded list of branch users into a grid of rows and signals completion. On status 200 in
 * arg2, each BranchUser from msg.obj becomes a row map stored in the activity's branchUsers. A
 * SimpleAdapter with BranchUserImageBinder then shows those rows in R.id.gridview, and a state-1
 * message goes to the activity's handler, where BranchUserStateHandler clears loading so
 * BranchUserProgressTimer closes its dialog. Any other status shows a toast whose string resource
 * id is arg1.
 */
package com.galvavio.search;

import com.galvavio.R;

import android.os.Bundle;
import android.os.Message;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.galvavio.entity.BranchUser;
import com.galvavio.entity.BranchUserCallback;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BranchUserListCallback implements BranchUserCallback {
	BranchUserListCallback(search_near_branchuser userActivity) {
		this.activity = userActivity;
	}

	
	//当用户列表加载完成时调用
	public final void onBranchUsersLoaded(Message msg) {
		if (msg.arg2 == 200) {
            @SuppressWarnings("unchecked")
            List<BranchUser> list = (ArrayList<BranchUser>)msg.obj;
            
            for(BranchUser user : list)
            {
            	Map<String, Object> map = new HashMap<String, Object>();
            	map.put("title", user.company);
            	map.put("image", user.mainImage);
            	map.put("userid", user.userId);
                // Rows are appended to branchUsers, so a second load adds duplicates.
                this.activity.branchUsers.add(map);
            }
            
            // The adapter wraps the whole branchUsers list, not just this batch; userid is mapped
            // to view id 0 rather than to a layout view.
            SimpleAdapter adapter = new SimpleAdapter(this.activity, activity.branchUsers, R.layout.grid_view_item, new String[] {"title", "image", "userid" }, new int[] {R.id.user_title, R.id.user_image, 0 });
            adapter.setViewBinder(new BranchUserImageBinder(this.activity));
            GridView gridView = (GridView)this.activity.findViewById(R.id.gridview);
            gridView.setAdapter(adapter);
          //数据加载完成，通知消息处理线程将状态码改为1
            Message stateMsg = activity.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("state", 1);
            stateMsg.setData(bundle);
            activity.handler.sendMessage(stateMsg);
		}
		else
		{
			ToastUtil.showToast(this.activity,this.activity.getString(msg.arg1),Toast.LENGTH_SHORT);
		}
	}
	private search_near_branchuser activity;
}
