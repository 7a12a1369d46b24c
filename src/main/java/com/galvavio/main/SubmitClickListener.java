/*
 * Submits a comment when the button is pressed. It shows a cancelable spinner and starts a Timer
 * that runs ProgressTimerTask every 200 ms to close it. It then sends the sub-domain, branch id,
 * phone id, typed text, score and user id, taken from Global and the activity, through
 * UserDiscussService, with a CommentResultHandler for the reply.
 */
package com.galvavio.main;

import android.app.ProgressDialog;
import android.view.View;

import com.galvavio.entity.Global;
import com.galvavio.entity.UserDiscussService;

import java.util.Timer;

final class SubmitClickListener implements View.OnClickListener {
        SubmitClickListener(pinglun_submit activity) {
        	this.activity = activity;
        }
        
         final pinglun_submit activity;
        
        public final void onClick(View v) {
            Timer timer = new Timer();
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("正在装载数据....");
            dialog.setIndeterminate(false);
            dialog.setCancelable(true);
            dialog.show();
            // A new Timer is created for each click, and the task, not this listener, decides when
            // it stops.
            timer.schedule(new ProgressTimerTask(activity, dialog), 0L, 200L);
            
            Global global = (Global)activity.getApplicationContext();
            String subWeb = global.getSubWeb(); 
            String phoneId = global.getPhoneId();

	          int iScore = activity.score;
	          String drcardId = global.getPhoneUserId();
	            
	          UserDiscussService userDiscussService = new UserDiscussService();
	          userDiscussService.addDiscuss(subWeb, activity.branchId, phoneId, activity.contentInput.getText().toString(), String.valueOf(iScore), drcardId, new CommentResultHandler(this));
        }
    }
