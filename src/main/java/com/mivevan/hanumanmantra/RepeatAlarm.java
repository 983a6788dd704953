package com.mivevan.hanumanmantra;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Forwards ALARM_ID with FROM_ALARM=true. It goes through StartAlarm when the Digee activity is
 * on top of any running task, otherwise straight to Digee.
 */
public class RepeatAlarm extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		int ALARM_ID = intent.getExtras().getInt("ALARM_ID");	
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares against the exact component string of the Digee activity; a match in any task
		// sets the flag.
		List< ActivityManager.RunningTaskInfo > tasks = am.getRunningTasks(Integer.MAX_VALUE);
		boolean isActivityFound = false;
	              for (int i = 0; i < tasks.size(); i++) 
	              {
	                   if (tasks.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.mivevan.hanumanmantra/com.mivevan.hanumanmantra.Digee}")) 
	                   {
	                       isActivityFound = true;
	                   }
	              } 
	              
        	if(isActivityFound)
        	{
        	Intent alarmIntent = new Intent(context, StartAlarm.class);
        			alarmIntent.putExtra("FROM_ALARM", true);
        			alarmIntent.putExtra("ALARM_ID", ALARM_ID);
        			// NEW_TASK is needed to start an activity from a receiver context.
        			alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        					        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        			context.startActivity(alarmIntent);
        	}
        	else
        	{
        		Intent alarmIntent = new Intent(context, Digee.class);
    			alarmIntent.putExtra("FROM_ALARM", true);
    			alarmIntent.putExtra("ALARM_ID", ALARM_ID);
    			alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
    					        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    			context.startActivity(alarmIntent);
        	}
	}
}
